package app.reflect;

/**
 * Receives the changes of a {@link BaseGraph}.
 */
public interface GraphListener {
  /**
   * Called synchronously by fireGraphChange, after the change has been applied.
   */
  void onGraphEvent(GraphEvent event);
}
