package app.view;

import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Builds edge paths: a route of points is cut where it leaves the source node and enters the
 * target node, and shortened at each end that has an arrow, so the arrow's tip sits on the node's
 * outline.
 */
final class EdgePaths {
  private EdgePaths() {
  }

  /**
   * Straight segments from the source port through each bend to the target port.
   */
  static byte straightPath(EdgeRealizer edge, GeneralPath path, Point2D sourceEnd,
      Point2D targetEnd) {
    ArrayList pts = new ArrayList();
    pts.add(portPoint(edge.getSourcePort(), edge.getSourceNode()));
    for (BendCursor c = edge.bends(); c.ok(); c.next()) {
      pts.add(new double[] {c.value().getX(), c.value().getY()});
    }
    pts.add(portPoint(edge.getTargetPort(), edge.getTargetNode()));
    return finish(edge, pts, path, sourceEnd, targetEnd);
  }

  /**
   * Flattens the computed route into the given path, cut at the end nodes.
   */
  static byte finishPath(EdgeRealizer edge, GeneralPath route, GeneralPath path, Point2D sourceEnd,
      Point2D targetEnd) {
    ArrayList pts = new ArrayList();
    double[] c = new double[6];
    // Curves become line runs that stay within 1 unit of the curve.
    for (PathIterator it = new FlatteningPathIterator(route.getPathIterator(null), 1.0);
        !it.isDone(); it.next()) {
      // A close segment carries no new point.
      if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
        pts.add(new double[] {c[0], c[1]});
      }
    }
    return finish(edge, pts, path, sourceEnd, targetEnd);
  }

  private static double[] portPoint(Port port, NodeRealizer node) {
    // With no node, the port's own coordinates are used as they are.
    return node == null ? new double[] {port.getX(), port.getY()}
        : new double[] {port.screenX(node), port.screenY(node)};
  }

  private static byte finish(EdgeRealizer edge, ArrayList pts, GeneralPath path, Point2D sourceEnd,
      Point2D targetEnd) {
    path.reset();
    // With fewer than two points the path stays empty and 1 is returned; the end points keep their
    // old values.
    if (pts.size() < 2) {
      return 1;
    }
    clip(pts, edge.getSourceNode());
    // Reversing lets the same clip work on the target end; the second reverse restores the
    // source-to-target order.
    java.util.Collections.reverse(pts);
    clip(pts, edge.getTargetNode());
    java.util.Collections.reverse(pts);
    double[] s = (double[]) pts.get(0);
    double[] t = (double[]) pts.get(pts.size() - 1);
    // The end points are stored before shortening, so they stay on the node outlines while the
    // drawn path stops short by the arrow lengths.
    sourceEnd.setLocation(s[0], s[1]);
    targetEnd.setLocation(t[0], t[1]);
    pts.set(0, shorten(s, (double[]) pts.get(1), edge.getSourceArrow().getLength()));
    pts.set(pts.size() - 1,
        shorten(t, (double[]) pts.get(pts.size() - 2), edge.getTargetArrow().getLength()));
    for (int i = 0; i < pts.size(); i++) {
      double[] p = (double[]) pts.get(i);
      if (i == 0) {
        path.moveTo((float) p[0], (float) p[1]);
      } else {
        path.lineTo((float) p[0], (float) p[1]);
      }
    }
    return 0;
  }

  /**
   * Drops the leading points that lie inside the node, then moves the first point onto the
   * node's outline; a route that never leaves the node stays as it is.
   */
  private static void clip(ArrayList pts, NodeRealizer node) {
    if (node == null) {
      return;
    }
    // At least two points always remain, so the segment below exists.
    while (pts.size() > 2 && node.contains(((double[]) pts.get(1))[0], ((double[]) pts.get(1))[1])) {
      pts.remove(0);
    }
    double[] a = (double[]) pts.get(0);
    double[] b = (double[]) pts.get(1);
    Point2D.Double hit = new Point2D.Double();
    if (node.findIntersection(a[0], a[1], b[0], b[1], hit)) {
      pts.set(0, new double[] {hit.x, hit.y});
    }
  }

  private static double[] shorten(double[] end, double[] towards, double by) {
    double len = Point2D.distance(end[0], end[1], towards[0], towards[1]);
    if (by <= 0 || len == 0) {
      return end;
    }
    // The arrow length is capped at the segment length. Example: end (0,0), next (10,0), length 4
    // gives (4,0); length 15 gives (10,0).
    double f = Math.min(by, len) / len;
    return new double[] {end[0] + (towards[0] - end[0]) * f, end[1] + (towards[1] - end[1]) * f};
  }
}
