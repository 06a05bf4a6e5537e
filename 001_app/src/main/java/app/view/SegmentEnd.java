package app.view;

import app.geom.Point;

/**
 * One end of a dragged segment: where it was when the drag started and along which axes it moves
 * (bit 1: x, bit 2: y). Every move is measured from the start of the drag.
 */
abstract class SegmentEnd {
  private final Point point;
  final byte direction;

  SegmentEnd(Point point, byte direction) {
    this.point = point;
    this.direction = direction;
  }

  Point getPoint() {
    return point;
  }

  /** What the x coordinate of this end belongs to; two ends with the same reference share it. */
  abstract Object getXReference();

  abstract Object getYReference();

  /** Moves the end by the offset from its start, along its own axes. */
  void translate(double dx, double dy) {
    moveTo((direction & 1) != 0 ? point.x + dx : point.x, (direction & 2) != 0 ? point.y + dy : point.y);
  }

  abstract void moveTo(double x, double y);
}
