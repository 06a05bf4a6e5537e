package app.view;

import app.geom.Point;

/**
 * Makes the handle that shows a snap rule for a point near an anchor.
 */
abstract class HandleFactory {
  final double tolerance;
  final Renderable renderable;
  final boolean active;
  final double range;
  final Object userData;

  HandleFactory(double tolerance, Renderable renderable, boolean active, double range, Object userData) {
    this.tolerance = tolerance;
    this.renderable = renderable;
    this.active = active;
    this.range = range;
    this.userData = userData;
  }

  public abstract Renderable createHandle(HandleAnchor anchor, Point position);
}
