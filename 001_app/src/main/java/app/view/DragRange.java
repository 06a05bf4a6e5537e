package app.view;

import app.geom.Point;

/**
 * The point a drag goes to, as offsets from the press point that the ends of the dragged segments
 * may only narrow; an end that cannot follow at all makes the range invalid.
 */
class DragRange {
  /** One axis: the press coordinate and the offset allowed so far. */
  static final class Axis {
    private final double origin;
    private double offset;

    Axis(double origin, double value) {
      this.origin = origin;
      // Kept as an offset from the press point, e.g. press 100 and value 112 give 12.
      this.offset = value - origin;
    }

    /** Narrows the offset to the given one when that is smaller. */
    void constrain(double allowed) {
      // Keeps whichever offset is smaller in size, so ends can only narrow the range, e.g. 8 then
      // -3 leaves -3.
      if (Math.abs(allowed) < Math.abs(offset)) {
        offset = allowed;
      }
    }

    double getValue() {
      return origin + offset;
    }
  }

  final Axis xRange;
  final Axis yRange;
  private boolean valid = true;

  DragRange(Point press, double x, double y) {
    xRange = new Axis(press.x, x);
    yRange = new Axis(press.y, y);
  }

  void invalidate() {
    valid = false;
  }

  boolean isValid() {
    return valid;
  }

  /** Direction 0 (a horizontal segment) narrows y, 1 (a vertical one) x, any other both. */
  void constrain(double dx, double dy, byte direction) {
    if (direction != 0) {
      xRange.constrain(dx);
    }
    if (direction != 1) {
      yRange.constrain(dy);
    }
  }
}
