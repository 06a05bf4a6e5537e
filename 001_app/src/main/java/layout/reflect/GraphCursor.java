package layout.reflect;

/**
 * Walks over nodes.
 */
public interface GraphCursor
{
	boolean ok();

	void next();

	/**
	 * Call only while ok() is true; the list cursors throw past the end.
	 */
	GraphNode node();
}
