package app.graphml.writer;

/**
 * Writes the items it knows and marks them handled.
 */
public interface OutputHandler {
	/**
	 * Marks the context handled when it writes the item.
	 */
	void write(OutputHandlerContext context) throws GraphMLWriteException;
}
