package app.view;

import app.reflect.GraphCursor;
import app.reflect.NodeList;

/**
 * Selects exactly the edges whose both ends are in a node list.
 */
final class SelectionUpdater {
  private SelectionUpdater() {
  }

  static void update(Graph graph, NodeList nodes) {
    for (GraphCursor c = graph.edges(); c.ok(); c.next()) {
      graph.setSelected(c.edge(), nodes.contains(c.edge().source()) && nodes.contains(c.edge().target()));
    }
  }
}
