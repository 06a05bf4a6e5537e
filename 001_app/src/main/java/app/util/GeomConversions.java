package app.util;

import app.geom.Point;
import java.awt.geom.Point2D;

/**
 * Conversions between the AWT's geometry and this library's.
 */
public final class GeomConversions {
  private GeomConversions() {
  }

  /**
   * Takes the coordinates into a new point; later changes to p do not carry over.
   */
  public static Point toCoordinate(Point2D p) {
    return new Point(p.getX(), p.getY());
  }
}
