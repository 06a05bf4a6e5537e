/*
 * Wraps a rectangle so a frame handle can paint it and report its bounds; paint and getBounds both
 * delegate with that same rectangle.
 */
package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class RectanglePainter implements Renderable {
  private final Rectangle2D rect;
  private final FrameHandle frame;

  RectanglePainter(final FrameHandle frame, final Rectangle2D rect) {
    this.frame = frame;
    this.rect = rect;
  }

  public void paint(final Graphics2D gfx) {
    frame.paintEdge(gfx, rect);
  }

  public Rectangle getBounds() {
    return frame.computeBounds(rect);
  }
}
