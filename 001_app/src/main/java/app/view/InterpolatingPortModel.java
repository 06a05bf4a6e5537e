package app.view;

import app.geom.Point;

/**
 * While a layout is animated, puts a port at an offset from its owner's centre that moves from a
 * start to an end offset.
 */
class InterpolatingPortModel extends PortModel {
  private final Point start;
  private final Point end;
  private Point current;

  InterpolatingPortModel(Point start, Point end) {
    super(start.x, start.y);
    this.start = start;
    this.end = end;
    this.current = start;
  }

  /** Weighs the start offset with a and the end offset with b. */
  void interpolate(double a, double b) {
    current = new Point(a * start.x + b * end.x, a * start.y + b * end.y);
  }

  public Point getLocation(NodeRealizer owner) {
    return new Point(owner.getCenterX() + current.x, owner.getCenterY() + current.y);
  }
}
