package app.view;

import app.geom.Point;

/**
 * How far a port end can follow a drag offset, and the fixed offset between the drag and the port.
 */
class SnapInfo {
  private final PortEnd end;
  private final Point offset;

  SnapInfo(PortEnd end, Point offset) {
    this.end = end;
    this.offset = offset;
  }

  /** The part of the offset the port end can make without leaving its node. */
  Point snapOffset(double dx, double dy) {
    Point moved = end.getMovedPoint(dx, dy);
    double sx = (end.direction & 1) != 0 ? moved.x - end.getPoint().x : dx;
    double sy = (end.direction & 2) != 0 ? moved.y - end.getPoint().y : dy;
    return new Point(sx, sy);
  }

  Point getOffset() {
    return offset;
  }
}
