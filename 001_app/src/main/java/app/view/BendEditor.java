package app.view;

import app.geom.Point;
import app.reflect.GraphCursor;
import app.reflect.NodeCursor;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Snaps the point of a segment drag: to the coordinates of other bends, edge ends, node centres
 * and sides, segment centres and the grid, as switched on, when one lies within 5 view pixels. The
 * rules ({@link SnapConstraint}) added for the drag may fix axes first and accept targets of their
 * own.
 */
public class BendEditor {
  private Figure view;
  private boolean snapToSegmentCenters;
  private boolean snapToPorts;
  private boolean snapToNodeCenters;
  private boolean snapToBends;
  private boolean snapToNodeSides;
  private boolean snapToGrid;
  private double gridSpacing = 10;
  private final List pairs = new ArrayList();
  private final List handles = new ArrayList();
  /**
   * The snap target points that initializeMove collected for the current drag.
   */
  private final List targets = new ArrayList();
  /**
   * The target that the last snapPoint snapped to, or null.
   */
  private Point snapped;

  public BendEditor(Figure view) {
    this.view = view;
  }

  public void setSnapToSegmentCenters(boolean snap) {
    snapToSegmentCenters = snap;
  }

  public void setSnapToPorts(boolean snap) {
    snapToPorts = snap;
  }

  public void setSnapToNodeCenters(boolean snap) {
    snapToNodeCenters = snap;
  }

  public void setSnapToBends(boolean snap) {
    snapToBends = snap;
  }

  public void setSnapToNodeSides(boolean snap) {
    snapToNodeSides = snap;
  }

  public void setSnapToGrid(boolean snap) {
    snapToGrid = snap;
  }

  /** Starts an edit in the view. */
  public void initialize(Figure view) {
    // Cleans up against the old view first, so rule renderables leave the graph they were added
    // to.
    cleanUp();
    this.view = view;
  }

  /**
   * Collects the snap targets for a drag from the press point; the moving bends (of the given bend
   * ends) are no targets.
   */
  public void initializeMove(Point press, Set movingNodes, Set bendEnds, Set nodeEnds, Object provider) {
    // Targets from an earlier drag are dropped first.
    targets.clear();
    Set moving = new HashSet();
    // Bends that move with the drag are left out, so a bend never snaps to itself.
    for (Iterator it = bendEnds.iterator(); it.hasNext();) {
      moving.add(((BendEnd) it.next()).getBend());
    }
    Graph graph = view.getGraph();
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      NodeRealizer n = graph.getRealizer(c.node());
      if (snapToNodeCenters) {
        targets.add(new Point(n.getCenterX(), n.getCenterY()));
      }
      if (snapToNodeSides) {
        // Two corners serve for the sides: the x and y of the top-left and bottom-right corners
        // cover all four sides.
        targets.add(new Point(n.getX(), n.getY()));
        targets.add(new Point(n.getX() + n.getWidth(), n.getY() + n.getHeight()));
      }
    }
    for (GraphCursor c = graph.edges(); c.ok(); c.next()) {
      EdgeRealizer e = graph.getRealizer(c.edge());
      // The edge as a polyline: source point, bends, target point. A moving bend stands in as
      // null.
      List points = new ArrayList();
      points.add(graph.getSourcePoint(c.edge()));
      for (BendCursor b = e.bends(); b.ok(); b.next()) {
        points.add(moving.contains(b.bend()) ? null : b.bend().getLocation());
      }
      points.add(graph.getTargetPoint(c.edge()));
      for (int i = 0; i < points.size(); i++) {
        Point p = (Point) points.get(i);
        // The first and last points are the edge ends and count as ports. The points between them
        // are bends.
        boolean end = i == 0 || i == points.size() - 1;
        if (p != null && (end ? snapToPorts : snapToBends)) {
          targets.add(p);
        }
        Point q = i + 1 < points.size() ? (Point) points.get(i + 1) : null;
        // A segment that touches a moving bend gives no centre, since that centre moves too.
        if (snapToSegmentCenters && p != null && q != null) {
          targets.add(new Point((p.x + q.x) / 2, (p.y + q.y) / 2));
        }
      }
    }
  }

  public void addPair(HandlePair pair) {
    pairs.add(pair);
  }

  public void addHandle(SnapConstraint handle) {
    handles.add(handle);
    // The rule's renderable is painted with the graph during the drag; cleanUp takes it out again.
    if (handle.renderable != null) {
      view.getGraph().addRenderable(handle.renderable);
    }
  }

  /** The point after the rules and the snapping to targets. */
  public Point snapPoint(Point p) {
    Point2D.Double pt = new Point2D.Double(p.x, p.y);
    // Bit 1 fixes x and bit 2 fixes y. Rules run in the order they were added. Each rule sees the
    // direction so far and may fix more axes or move pt.
    byte direction = 0;
    for (Iterator it = handles.iterator(); it.hasNext();) {
      direction = ((SnapConstraint) it.next()).adjustDirection(p, pt, direction);
    }
    // The 5 view pixels as world units, e.g. 2.5 at zoom 2.
    double tolerance = 5 / view.getZoom();
    double bestX = tolerance;
    double bestY = tolerance;
    double x = pt.x;
    double y = pt.y;
    snapped = null;
    for (Iterator it = targets.iterator(); it.hasNext();) {
      Point t = (Point) it.next();
      for (Iterator h = handles.iterator(); h.hasNext();) {
        SnapConstraint handle = (SnapConstraint) h.next();
        // A target that lies within a rule's own tolerance, and that the rule accepts, wins
        // outright on both axes. Earlier targets in the list go first.
        if (Point.distance(pt.x, pt.y, t.x, t.y) <= handle.tolerance && handle.isValidTarget(p, t, direction)) {
          snapped = t;
          return t;
        }
      }
      // Otherwise x and y snap separately to the nearest free coordinate within tolerance, so they
      // may come from different targets. On a tie the earlier target is kept.
      if ((direction & 1) == 0 && Math.abs(t.x - pt.x) < bestX) {
        bestX = Math.abs(t.x - pt.x);
        x = t.x;
        // Records the last target that moved either axis.
        snapped = t;
      }
      if ((direction & 2) == 0 && Math.abs(t.y - pt.y) < bestY) {
        bestY = Math.abs(t.y - pt.y);
        y = t.y;
        snapped = t;
      }
    }
    if (snapToGrid && gridSpacing > 0) {
      // The grid only applies to a free axis that kept its value, e.g. x 23 with spacing 10 gives
      // 20.
      x = (direction & 1) == 0 && x == pt.x ? Math.rint(x / gridSpacing) * gridSpacing : x;
      y = (direction & 2) == 0 && y == pt.y ? Math.rint(y / gridSpacing) * gridSpacing : y;
    }
    return new Point(x, y);
  }

  public void resetSnapping() {
    snapped = null;
  }

  /** Forgets the drag: pairs, rules and targets. */
  public void cleanUp() {
    // Renderables leave the view's graph before the lists are cleared; otherwise nothing would
    // remove them later.
    for (Iterator it = handles.iterator(); it.hasNext();) {
      SnapConstraint handle = (SnapConstraint) it.next();
      if (handle.renderable != null && view != null) {
        view.getGraph().removeRenderable(handle.renderable);
      }
    }
    pairs.clear();
    handles.clear();
    targets.clear();
    snapped = null;
  }
}
