package app.view;

import java.awt.Rectangle;

/**
 * This {@link app.view.TimedAnimation} adds a {@link SnapshotTransition},
 * made from a snapshot of a {@link Painter}, to a graph for the time of the
 * animation.
 */
final class LayoutAnimation extends TimedAnimation
{
	private final Painter panel;
	private final Graph graph;
	private final boolean animate;
	private final NodeVisitor listener;
	private final Figure layouter;
	private SnapshotTransition layout;

	public LayoutAnimation(final Painter panel, final Graph graph, final boolean animate,
			final AnimationTarget stateVar, final long duration, final NodeVisitor listener,
			final Figure layouter)
	{
		super(stateVar, duration);
		this.panel = panel;
		this.graph = graph;
		this.animate = animate;
		this.listener = listener;
		this.layouter = layouter;
	}

	/**
	 * Creates the transition from a snapshot of the painter's bounds, grown
	 * by 10, and attaches it to the graph.
	 */
	public void start()
	{
		final Rectangle rectangle = new Rectangle(panel.getBounds());
		// The 10-unit margin on each side keeps the edges of the painter inside the snapshot.
		rectangle.grow(10, 10);
		layout = SnapshotTransition.create(
				ImageUtils.createSnapshotWithHints(panel, rectangle, layouter), rectangle,
				Math.min(16,
				  Math.max((int) Math.rint(rectangle.getWidth() / 4), (int) Math.rint(rectangle.getHeight() / 4))),
						animate);
		// The transition stays on the graph only between start and stop; update must not be called
		// outside that span because layout is null there.
		graph.addRenderable(layout);
		if(listener != null)
			listener.started(layout);
		super.start();
	}

	public void update(final double progress)
	{
		layout.update(progress);
	}


	/**
	 * Notifies the listener and removes the transition from the graph.
	 */
	public void stop()
	{
		if(listener != null)
			listener.finished(layout);
		// The listener is told before the transition is removed, so it can still find it on the
		// graph.
		graph.removeRenderable(layout);
		layout = null;
	  super.stop();
	}
};
