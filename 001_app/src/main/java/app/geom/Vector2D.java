package app.geom;

/**
 * The vector from one point to another.
 */
public final class Vector2D {
  private final double x;
  private final double y;

  /** The vector from {@code from} to {@code to}. */
  public Vector2D(Point to, Point from) {
    // to comes first: the vector is to minus from. E.g. to (3, 4), from (0, 0) gives (3, 4),
    // length 5.
    this.x = to.x - from.x;
    this.y = to.y - from.y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double length() {
    return Math.hypot(x, y);
  }
}
