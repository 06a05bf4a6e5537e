package app.view;

import app.geom.Point;

/**
 * Turns offsets along each axis back into coordinates from an origin.
 */
class AxisSnapper {
  /** One axis. */
  static final class Axis {
    private final double origin;

    Axis(double origin) {
      this.origin = origin;
    }

    double snap(double offset) {
      // The offset counts from the origin, e.g. origin 100 and offset -5 give 95.
      return origin + offset;
    }
  }

  final Axis horizontal;
  final Axis vertical;

  AxisSnapper(Point origin, double x, double y) {
    horizontal = new Axis(origin.x);
    vertical = new Axis(origin.y);
  }
}
