package app.view;

import java.awt.geom.Point2D;

/**
 * The box a drag may move in; at first it is unbounded.
 */
class MoveBounds {
  private double minX = Double.NEGATIVE_INFINITY;
  private double minY = Double.NEGATIVE_INFINITY;
  private double maxX = Double.POSITIVE_INFINITY;
  private double maxY = Double.POSITIVE_INFINITY;

  void clamp(Point2D.Double p) {
    p.x = Math.max(minX, Math.min(maxX, p.x));
    p.y = Math.max(minY, Math.min(maxY, p.y));
  }

  boolean contains(double x, double y) {
    return minX <= x && x <= maxX && minY <= y && y <= maxY;
  }

  double getMinX() {
    return minX;
  }

  void setMinX(double minX) {
    this.minX = minX;
  }

  double getMinY() {
    return minY;
  }

  void setMinY(double minY) {
    this.minY = minY;
  }

  double getMaxX() {
    return maxX;
  }

  void setMaxX(double maxX) {
    this.maxX = maxX;
  }

  double getMaxY() {
    return maxY;
  }

  void setMaxY(double maxY) {
    this.maxY = maxY;
  }
}
