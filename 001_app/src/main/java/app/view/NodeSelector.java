package app.view;

import app.reflect.GraphNode;

/**
 * Selects and deselects nodes of a graph.
 */
final class NodeSelector {
  private NodeSelector() {
  }

  static void select(Graph graph, GraphNode node) {
    // Selection is changed through the graph, not on the realizer directly.
    graph.setSelected(node, true);
  }

  static void unselect(Graph graph, GraphNode node) {
    graph.setSelected(node, false);
  }
}
