package app.view;

import app.geom.Point;

/**
 * A segment end that is a bend.
 */
class BendEnd extends SegmentEnd {
  private final Bend bend;

  BendEnd(Bend bend, Point point, byte direction) {
    super(point, direction);
    this.bend = bend;
  }

  Bend getBend() {
    return bend;
  }

  /**
   * Both axes refer to the bend itself, so ends at the same bend share both references.
   */
  Object getXReference() {
    return bend;
  }

  Object getYReference() {
    return bend;
  }

  void moveTo(double x, double y) {
    bend.setLocation(x, y);
  }
}
