/*
 * Holds two control points and an end point of a cubic curve and hands them out as six
 * coordinates, either as stored, narrowed to float, or run through an AffineTransform.
 */
package app.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Segment representing a cubic Bezier curve inside a {@link PathList}.
 */
final class CubicSegment extends PathSegment {
  double ctrl1X;
  double ctrl1Y;
  double ctrl2X;
  double ctrl2Y;
  double endX;
  double endY;

  public int getCoordCount() {
    return 2;
  }

  /**
   * Writes ctrl1, ctrl2 and end as x,y pairs into the first six slots, so coords must have at
   * least six elements; the return value 3 is the number of points written.
   */
  public int fillDoubles(double[] coords) {
    coords[0] = ctrl1X;
    coords[1] = ctrl1Y;
    coords[2] = ctrl2X;
    coords[3] = ctrl2Y;
    coords[4] = endX;
    coords[5] = endY;
    return 3;
  }

  public void appendTo(GeneralPath path) {
    path.curveTo((float) ctrl1X, (float) ctrl1Y, (float) ctrl2X, (float) ctrl2Y,
        (float) endX, (float) endY);
  }

  public int fillFloats(float[] coords) {
    coords[0] = (float) ctrl1X;
    coords[1] = (float) ctrl1Y;
    coords[2] = (float) ctrl2X;
    coords[3] = (float) ctrl2Y;
    coords[4] = (float) endX;
    coords[5] = (float) endY;
    return 3;
  }

  int transformFloats(float[] coords, AffineTransform tx) {
    coords[0] = (float) ctrl1X;
    coords[1] = (float) ctrl1Y;
    coords[2] = (float) ctrl2X;
    coords[3] = (float) ctrl2Y;
    coords[4] = (float) endX;
    coords[5] = (float) endY;
    // Transforms the three points in place, using the same array at offset 0 as both source and
    // destination.
    tx.transform(coords, 0, coords, 0, 3);
    return 3;
  }

  int transformDoubles(double[] coords, AffineTransform tx) {
    coords[0] = ctrl1X;
    coords[1] = ctrl1Y;
    coords[2] = ctrl2X;
    coords[3] = ctrl2Y;
    coords[4] = endX;
    coords[5] = endY;
    tx.transform(coords, 0, coords, 0, 3);
    return 3;
  }
}
