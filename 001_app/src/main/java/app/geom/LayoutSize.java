package app.geom;

/**
 * A width and a height.
 */
public final class LayoutSize {
  /**
   * Stored as given, with no range check; zero or negative sizes are kept.
   */
  private final double width;
  private final double height;

  public LayoutSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }
}
