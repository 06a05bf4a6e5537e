package app.util;

/**
 * A vector whose coordinates can be changed.
 */
public final class MutableVec implements Vec {
  private double x;
  private double y;

  public MutableVec(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  /**
   * Changes are seen by every holder of this instance.
   */
  public void setX(double x) {
    this.x = x;
  }

  public void setY(double y) {
    this.y = y;
  }
}
