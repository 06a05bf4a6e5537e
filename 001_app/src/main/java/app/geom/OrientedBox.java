package app.geom;

/**
 * The box of a label: its top-left corner and its size.
 */
public final class OrientedBox {
  /**
   * x and y are the top-left corner; width and height are stored without any range check.
   */
  private final double x;
  private final double y;
  private final double width;
  private final double height;

  public OrientedBox(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  /**
   * Exact comparison with no tolerance: boxes are equal only when corner and size match exactly.
   */
  public boolean equals(Object o) {
    if (!(o instanceof OrientedBox)) {
      return false;
    }
    OrientedBox b = (OrientedBox) o;
    return b.x == x && b.y == y && b.width == width && b.height == height;
  }

  /**
   * Uses the same four fields as equals, each with its own multiplier.
   */
  public int hashCode() {
    return Double.hashCode(x) * 31 + Double.hashCode(y) * 17 + Double.hashCode(width) * 7
        + Double.hashCode(height);
  }
}
