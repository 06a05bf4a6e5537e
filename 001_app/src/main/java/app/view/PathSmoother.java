package app.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;

/**
 * Rounds the corners of a polyline: each inner corner becomes a quadratic curve through the
 * midpoints of its two segments.
 */
final class PathSmoother {
  private PathSmoother() {
  }

  static GeneralPath smooth(GeneralPath path) {
    ArrayList pts = new ArrayList();
    float[] c = new float[6];
    for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
      // Keeps the first coordinate pair of every segment, which for a polyline is its vertex. A
      // closing segment adds nothing.
      if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
        pts.add(new float[] {c[0], c[1]});
      }
    }
    // Two points or fewer have no inner corner, so the same path object is returned.
    if (pts.size() < 3) {
      return path;
    }
    GeneralPath out = new GeneralPath(path.getWindingRule());
    float[] first = (float[]) pts.get(0);
    out.moveTo(first[0], first[1]);
    for (int i = 1; i < pts.size() - 1; i++) {
      float[] p = (float[]) pts.get(i);
      float[] q = (float[]) pts.get(i + 1);
      // Each corner becomes the control point, so the curve passes near it, not through it. Points
      // (0,0), (10,0), (10,10) give a move to (0,0), a curve to (10,5) and a line to (10,10).
      out.quadTo(p[0], p[1], (p[0] + q[0]) / 2, (p[1] + q[1]) / 2);
    }
    float[] last = (float[]) pts.get(pts.size() - 1);
    out.lineTo(last[0], last[1]);
    return out;
  }
}
