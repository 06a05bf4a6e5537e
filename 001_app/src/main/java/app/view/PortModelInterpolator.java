package app.view;

import app.geom.Point;

/**
 * Makes the port models of a layout animation.
 */
final class PortModelInterpolator {
  /**
   * The argument is not kept.
   */
  PortModelInterpolator(Object unused) {
  }

  PortModel create(Point start, Point end) {
    return new InterpolatingPortModel(start, end);
  }
}
