package app.view;

import app.geom.Point;

/**
 * Snaps a drag that moves the port end of an edge so that the port stays on its node.
 */
class PortMoveHandle extends PortSnapHandler {
  PortMoveHandle(OrthogonalEditMode mode, double tolerance, PortEnd end, byte direction) {
    // The snap offset is the origin, so the end itself is what snaps.
    super(mode, tolerance, new SnapInfo(end, Point.ORIGIN), direction);
  }
}
