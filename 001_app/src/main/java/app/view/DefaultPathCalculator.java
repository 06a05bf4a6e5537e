package app.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Straight segments from the source through each bend to the target, cut at the end nodes.
 */
public class DefaultPathCalculator implements PathCalculator {
  public byte calculatePath(EdgeRealizer edge, BendList bends, GeneralPath path, Point2D sourceEnd,
      Point2D targetEnd) {
    // The returned byte is whatever EdgePaths.straightPath reports.
    return EdgePaths.straightPath(edge, path, sourceEnd, targetEnd);
  }
}
