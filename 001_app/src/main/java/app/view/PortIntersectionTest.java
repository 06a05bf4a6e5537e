package app.view;

import java.awt.geom.Point2D;

/**
 * Finds where a segment crosses the outline of a port.
 */
public interface PortIntersectionTest {
  boolean intersects(PortItem port, double x1, double y1, double x2, double y2, Point2D result);
}
