package app.geom;

/**
 * Plane geometry helpers.
 */
public final class Geometry {
  /**
   * Holds static helpers only; no instances.
   */
  private Geometry() {
  }

  /**
   * The point of the segment from (x1, y1) to (x2, y2) nearest to (px, py).
   */
  public static Point project(double px, double py, double x1, double y1, double x2, double y2) {
    double dx = x2 - x1;
    double dy = y2 - y1;
    double len = dx * dx + dy * dy;
    // t is the projection onto the segment, clamped to [0, 1]; a zero-length segment gives its
    // start point. E.g. (5, 5) on (0, 0)-(10, 0) gives t = 0.5 and the point (5, 0).
    double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - x1) * dx + (py - y1) * dy) / len));
    return new Point(x1 + t * dx, y1 + t * dy);
  }
}
