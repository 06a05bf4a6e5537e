/*
 * Holds a control point and an end point of a quadratic curve and exposes them as four
 * coordinates, as stored, narrowed to float or transformed by an AffineTransform, returning 2 as
 * the point count.
 */
package app.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Segment representing a quadratic Bezier curve inside a {@link PathList}.
 */
final class QuadSegment extends PathSegment {
  double ctrlX;
  double ctrlY;
  double endX;
  double endY;

  public int getCoordCount() {
    return 2;
  }

  public int fillDoubles(double[] coords) {
    coords[0] = ctrlX;
    coords[1] = ctrlY;
    coords[2] = endX;
    coords[3] = endY;
    return 2;
  }

  public int fillFloats(float[] coords) {
    coords[0] = (float) ctrlX;
    coords[1] = (float) ctrlY;
    coords[2] = (float) endX;
    coords[3] = (float) endY;
    return 2;
  }

  int transformFloats(float[] coords, AffineTransform tx) {
    coords[0] = (float) ctrlX;
    coords[1] = (float) ctrlY;
    coords[2] = (float) endX;
    coords[3] = (float) endY;
    // Transforms both points in place within coords; the values are narrowed to float before the
    // transform is applied.
    tx.transform(coords, 0, coords, 0, 2);
    return 2;
  }

  public void appendTo(GeneralPath path) {
    path.quadTo((float) ctrlX, (float) ctrlY, (float) endX, (float) endY);
  }

  int transformDoubles(double[] coords, AffineTransform tx) {
    coords[0] = ctrlX;
    coords[1] = ctrlY;
    coords[2] = endX;
    coords[3] = endY;
    tx.transform(coords, 0, coords, 0, 2);
    return 2;
  }
}
