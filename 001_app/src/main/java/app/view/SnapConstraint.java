package app.view;

import app.geom.Point;
import java.awt.geom.Point2D;

/**
 * A rule of the {@link BendEditor} for a dragged point: it may fix axes of the point, and may
 * accept snap targets within its tolerance. Its renderable shows it while the drag lasts.
 */
abstract class SnapConstraint {
  final double tolerance;
  final Renderable renderable;

  SnapConstraint(double tolerance) {
    this(tolerance, null);
  }

  SnapConstraint(double tolerance, Renderable renderable) {
    this.tolerance = tolerance;
    this.renderable = renderable;
  }

  /** Whether the point may snap from source to target. */
  public abstract boolean isValidTarget(Point source, Point target, byte direction);

  /**
   * Changes the point as the rule says and returns the direction with the bits of the axes it
   * fixed (1: x, 2: y) added.
   */
  public abstract byte adjustDirection(Point position, Point2D.Double point, byte direction);
}
