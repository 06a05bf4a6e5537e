package app.view;

import app.reflect.ArrayCursor;
import app.reflect.GraphCursor;
import java.util.ArrayList;

/**
 * A cursor over the bends of every edge of a graph, edge by edge.
 */
class GraphBendCursor extends ArrayCursor implements BendCursor {
  GraphBendCursor(Graph graph) {
    // The bends are collected once, up front. Bends added or removed afterwards are not seen by
    // this cursor.
    super(collect(graph));
  }

  private static Object[] collect(Graph graph) {
    ArrayList bends = new ArrayList();
    for (GraphCursor c = graph.edges(); c.ok(); c.next()) {
      for (BendCursor b = graph.getRealizer(c.edge()).bends(); b.ok(); b.next()) {
        bends.add(b.value());
      }
    }
    return bends.toArray();
  }
}
