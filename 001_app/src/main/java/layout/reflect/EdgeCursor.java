package layout.reflect;

/**
 * Walks over edges.
 */
public interface EdgeCursor
{
	boolean ok();

	void next();

	/**
	 * Call only while ok() is true; the list cursors throw past the end.
	 */
	GraphEdge edge();
}
