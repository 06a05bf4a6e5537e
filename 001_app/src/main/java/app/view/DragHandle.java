package app.view;

import java.awt.Point;
import java.awt.geom.Rectangle2D;
import javax.swing.JComponent;

/**
 * A handle that mouse events are forwarded through: it has world bounds and maps a world point to
 * a point of a component.
 */
interface DragHandle {
  /**
   * Fills the given rectangle with the world bounds, so callers can reuse one instance.
   */
  void getBounds(Rectangle2D.Double bounds);

  /** Sets result to the component point for the world point; false when there is none. */
  boolean toViewPoint(JComponent component, double worldX, double worldY, Point result);
}
