package app.view;

/**
 * A surface that reports the mouse resting on it after a delay.
 */
public interface Canvas {
  /** Milliseconds the mouse must rest before it counts as hovering. */
  int getHoverDelay();

  /**
   * The point where the mouse is taken to hover.
   */
  void setHoverPoint(app.geom.Point point);
}
