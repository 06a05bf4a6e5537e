/*
 * Represents a close-path step: appendTo closes the current subpath of a GeneralPath, while every
 * fill and transform method leaves the array untouched and returns 4.
 */
package app.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Segment representing a close-path instruction within a {@link PathList}.
 */
final class ClosePathSegment extends PathSegment {
  public int fillDoubles(double[] coords) {
    return 4;
  }

  public int getCoordCount() {
    return 4;
  }

  public int fillFloats(float[] coords) {
    return 4;
  }

  int transformFloats(float[] coords, AffineTransform tx) {
    return 4;
  }

  int transformDoubles(double[] coords, AffineTransform tx) {
    return 4;
  }

  public void appendTo(GeneralPath path) {
    path.closePath();
  }
}
