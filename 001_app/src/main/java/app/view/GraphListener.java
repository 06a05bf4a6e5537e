package app.view;

/**
 * Told when a property of a graph or of one of its items changes.
 */
public interface GraphListener {
  /**
   * The event's subject tells whether the graph or one of its items changed.
   */
  void onGraph2DEvent(GraphEvent event);
}
