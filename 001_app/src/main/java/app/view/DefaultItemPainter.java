package app.view;

import app.reflect.GraphCursor;
import app.reflect.NodeCursor;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Edges first, then nodes, each in graph order.
 */
public class DefaultItemPainter implements ItemPainter {
  public Iterator itemIterator(Graph graph, int kinds) {
    return items(graph, kinds).iterator();
  }

  /**
   * Builds a new list on each call, so callers may sort it in place.
   */
  static ArrayList items(Graph graph, int kinds) {
    ArrayList items = new ArrayList();
    // Bit 2 asks for edges and bit 1 for nodes; kinds 3 gives both, edges first.
    if ((kinds & 2) != 0) {
      for (GraphCursor c = graph.edges(); c.ok(); c.next()) {
        items.add(c.edge());
      }
    }
    if ((kinds & 1) != 0) {
      for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
        items.add(c.node());
      }
    }
    return items;
  }
}
