package app.view;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * Shows the frame a node may be resized or moved within, as a dashed rectangle.
 */
class FrameHandle {
  /**
   * A one-pixel line, dashed 4 on and 4 off, starting at the start of the pattern.
   */
  private static final Stroke DASHED = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {4, 4}, 0);

  void paintEdge(Graphics2D g, Rectangle2D rect) {
    // The stroke is restored so that later drawing on g is not dashed.
    Stroke old = g.getStroke();
    g.setStroke(DASHED);
    g.draw(rect);
    g.setStroke(old);
  }

  Rectangle computeBounds(Rectangle2D rect) {
    Rectangle r = rect.getBounds();
    // One pixel on each side, so the repaint covers the half of the stroke drawn outside the
    // rectangle.
    r.grow(1, 1);
    return r;
  }
}
