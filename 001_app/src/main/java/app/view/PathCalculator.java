package app.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * An edge profile slot: computes the path of an edge from its ends and bends, and its two end
 * points.
 */
public interface PathCalculator {
  /**
   * The path and the two end points are passed in to be filled.
   */
  byte calculatePath(EdgeRealizer edge, BendList bends, GeneralPath path, Point2D sourceEnd,
      Point2D targetEnd);
}
