package app.layout;

/**
 * A node layout that only holds its values.
 */
public class DefaultNodeLayout implements NodeLayout {
  private double x;
  private double y;
  private double width;
  private double height;

  /**
   * Every value starts at 0.
   */
  public DefaultNodeLayout() {
  }

  public DefaultNodeLayout(double x, double y, double width, double height) {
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

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /**
   * Stored as given; negative sizes are not rejected.
   */
  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }
}
