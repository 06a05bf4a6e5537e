package app.layout;

import app.geom.Point;

/**
 * The route of an edge in a layout: its end points, relative to the end nodes, and its bends.
 */
public interface EdgeLayout {
  /**
   * Relative to the source node, not absolute.
   */
  Point getSourcePoint();

  Point getTargetPoint();

  void setSourcePoint(Point point);

  void setTargetPoint(Point point);

  int pointCount();

  /**
   * index runs from 0 to pointCount() - 1.
   */
  Point getPoint(int index);

  void clearPoints();

  /** Adds a bend point after the last one. */
  void addPoint(double x, double y);
}
