package app.view;

/**
 * Told when the selection of a graph changes.
 */
public interface GraphSelectionListener {
  void onGraph2DSelectionEvent(ValueEvent event);
}
