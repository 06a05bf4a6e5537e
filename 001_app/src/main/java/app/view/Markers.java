package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * The small cross that marks a snap point.
 */
final class Markers {
  private static final double SIZE = 4;

  private Markers() {
  }

  static void paintMarker(Graphics2D g, double x, double y) {
    g.draw(new Line2D.Double(x - SIZE, y - SIZE, x + SIZE, y + SIZE));
    g.draw(new Line2D.Double(x - SIZE, y + SIZE, x + SIZE, y - SIZE));
  }

  static Rectangle bounds(double x, double y) {
    return new Rectangle((int) Math.floor(x - SIZE - 1), (int) Math.floor(y - SIZE - 1), (int) (2 * SIZE + 3), (int) (2 * SIZE + 3));
  }
}
