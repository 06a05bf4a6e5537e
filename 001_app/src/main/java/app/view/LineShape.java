package app.view;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * A polyline through a list of points.
 */
class LineShape {
  private final ArrayList points = new ArrayList();

  void addPoint(double x, double y) {
    points.add(new double[] {x, y});
  }

  void visitLines(LineVisitor visitor) {
    for (int i = 1; i < points.size(); i++) {
      double[] a = (double[]) points.get(i - 1);
      double[] b = (double[]) points.get(i);
      visitor.visitLine(new Line2D.Double(a[0], a[1], b[0], b[1]));
    }
  }

  /**
   * The box of all segments; empty (negative size) without a segment.
   */
  Rectangle2D getBounds2D() {
    Rectangle2D r = new Rectangle2D.Double(0, 0, -1, -1);
    visitLines(new LineBoundsAccumulator(this, r));
    return r;
  }
}
