package app.view;

import app.geom.Point;
import java.awt.geom.Point2D;

/**
 * Keeps the point of a plain segment drag within the mode's movement bounds.
 */
class SegmentMoveHandle extends SnapConstraint {
  private final OrthogonalEditMode mode;

  SegmentMoveHandle(OrthogonalEditMode mode, double tolerance) {
    super(tolerance);
    this.mode = mode;
  }

  public boolean isValidTarget(Point source, Point target, byte direction) {
    return false;
  }

  public byte adjustDirection(Point position, Point2D.Double point, byte direction) {
    OrthogonalEditMode.getGridSnapper(mode).clamp(point);
    return direction;
  }
}
