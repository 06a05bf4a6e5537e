package app.graphml.writer;

/**
 * One item handed to the output handlers, with the context it is written in.
 */
public class OutputHandlerContext {
	private final WriteContext context;
	private final Object item;
	/**
	 * Starts false; handlers set it once they have written the item.
	 */
	private boolean handled;

	public OutputHandlerContext(WriteContext context, Object item) {
		this.context = context;
		this.item = item;
	}

	public WriteContext getContext() {
		return context;
	}

	public Object getItem() {
		return item;
	}

	public XmlWriter getWriter() {
		// The same writer as getContext().getWriter().
		return context.getWriter();
	}

	public boolean isHandled() {
		return handled;
	}

	public void setHandled(boolean handled) {
		this.handled = handled;
	}
}
