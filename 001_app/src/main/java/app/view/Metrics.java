package app.view;

import app.reflect.GraphCursor;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.reflect.NodeCursor;

/**
 * What lies at a point of a graph: the topmost node, an edge passing close by, a bend within 3 of
 * it. Eager hit infos look everything up at once, the others on first request.
 */
public class Metrics {
  private final Graph graph;
  private final double x;
  private final double y;
  private boolean done;
  private GraphNode hitNode;
  private GraphEdge hitEdge;
  private Bend hitBend;

  /**
   * The seven numbers are the kinds of items that the caller asks for, in its order; every kind
   * this class knows is looked up.
   */
  public Metrics(Graph graph, double x, double y, boolean eager, int k1, int k2, int k3, int k4,
      int k5, int k6, int k7) {
    this.graph = graph;
    this.x = x;
    this.y = y;
    if (eager) {
      find();
    }
  }

  private void find() {
    if (done) {
      return;
    }
    done = true;
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      if (graph.getRealizer(c.node()).contains(x, y)) {
        hitNode = c.node();
      }
    }
    for (GraphCursor c = graph.edges(); c.ok() && hitEdge == null; c.next()) {
      EdgeRealizer r = graph.getRealizer(c.edge());
      for (BendCursor b = r.bends(); b.ok() && hitBend == null; b.next()) {
        if (b.value().isInBox(x - 3, y - 3, 6, 6)) {
          hitBend = b.value();
        }
      }
      if (hitBend != null || r.findSegmentAt(x, y) > 0) {
        hitEdge = c.edge();
      }
    }
  }

  public GraphNode getHitNode() {
    find();
    return hitNode;
  }

  public GraphEdge getHitEdge() {
    find();
    return hitEdge;
  }

  public Bend getHitBend() {
    find();
    return hitBend;
  }
}
