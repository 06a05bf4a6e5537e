package app.view;

import app.geom.OrientedBox;

/**
 * The parameter of an {@link InterpolatedLabelModel}: a box between a start and an end box.
 */
final class InterpolatedLabelParameter {
  private final OrientedBox start;
  private final OrientedBox end;
  private OrientedBox current;

  InterpolatedLabelParameter(OrientedBox start, OrientedBox end) {
    this.start = start;
    this.end = end;
    this.current = start;
  }

  /** Weighs the start box with a and the end box with b. */
  void interpolate(double a, double b) {
    current = new OrientedBox(a * start.getX() + b * end.getX(), a * start.getY() + b * end.getY(),
        a * start.getWidth() + b * end.getWidth(), a * start.getHeight() + b * end.getHeight());
  }

  OrientedBox getBox() {
    return current;
  }
}
