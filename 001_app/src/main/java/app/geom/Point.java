package app.geom;

/**
 * An immutable point.
 */
public final class Point implements app.model.ModelParameter {
  /**
   * Shared instance; the fields are final, so it cannot change.
   */
  public static final Point ORIGIN = new Point(0, 0);

  public final double x;
  public final double y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public static double distance(double x1, double y1, double x2, double y2) {
    // Math.hypot avoids overflow and underflow in the intermediate squares.
    return Math.hypot(x2 - x1, y2 - y1);
  }

  public static double distance(Point p, Point q) {
    return distance(p.x, p.y, q.x, q.y);
  }

  /**
   * Exact coordinate comparison; points that differ only by rounding are unequal.
   */
  public boolean equals(Object o) {
    return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
  }

  public int hashCode() {
    return Double.hashCode(x) * 31 + Double.hashCode(y);
  }

  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
