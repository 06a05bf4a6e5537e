package app.view;

/**
 * An <code>ElementVisitor</code> visits elements.
 *
 */
public interface ElementVisitor {

	/**
	 * Called once for each element visited.
	 */
	void accept(ViewElement eElement);
	
}
