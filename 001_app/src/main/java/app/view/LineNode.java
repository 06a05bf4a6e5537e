package app.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Segment holding one point: a move-to (type 0) or a line-to (type 1).
 */
final class LineNode extends PathSegment {
  int type;
  double x;
  double y;

  int getType() {
    return type;
  }

  public int getCoordCount() {
    return 1;
  }

  public int fillDoubles(double[] coords) {
    coords[0] = x;
    coords[1] = y;
    return type;
  }

  public int fillFloats(float[] coords) {
    coords[0] = (float) x;
    coords[1] = (float) y;
    return type;
  }

  int transformDoubles(double[] coords, AffineTransform tx) {
    fillDoubles(coords);
    tx.transform(coords, 0, coords, 0, 1);
    return type;
  }

  int transformFloats(float[] coords, AffineTransform tx) {
    fillFloats(coords);
    tx.transform(coords, 0, coords, 0, 1);
    return type;
  }

  public void appendTo(GeneralPath path) {
    if (type == PathIterator.SEG_MOVETO) {
      path.moveTo((float) x, (float) y);
    } else {
      path.lineTo((float) x, (float) y);
    }
  }
}
