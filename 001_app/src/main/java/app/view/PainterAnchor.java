package app.view;

import app.util.Vec;
import java.awt.Rectangle;

/**
 * The centre of a painter's current bounds.
 */
final class PainterAnchor implements Vec {
  private final Painter painter;

  PainterAnchor(Painter painter) {
    this.painter = painter;
  }

  /**
   * Read from the bounds at each call. Bounds (10, 20, 30, 40) give the centre (25, 40).
   */
  public double getX() {
    Rectangle r = painter.getBounds();
    return r.getCenterX();
  }

  public double getY() {
    Rectangle r = painter.getBounds();
    return r.getCenterY();
  }
}
