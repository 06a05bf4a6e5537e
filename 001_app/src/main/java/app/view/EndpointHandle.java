package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Shows the end of an edge that can be dragged, as a filled square.
 */
class EndpointHandle {
  void paintEdge(Graphics2D g, Rectangle2D rect) {
    g.fill(rect);
  }

  /**
   * The bounds of the square itself, with no margin added, unlike FrameHandle.
   */
  Rectangle computeBounds(Rectangle2D rect) {
    return rect.getBounds();
  }
}
