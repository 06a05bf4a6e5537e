package app.view;

import app.reflect.BaseGraph;
import app.reflect.EdgeList;
import app.reflect.GraphEdge;

/**
 * An edge group that remembers the graph its edges come from.
 */
abstract class EdgeHolder extends EdgeGroup {
  final EdgeList edges = new EdgeList();
  /**
   * The graph the edges come from; the target graph is given on each call.
   */
  final BaseGraph origin;

  EdgeHolder(BaseGraph origin) {
    this.origin = origin;
  }

  /**
   * Starts with the one edge; more can be added later.
   */
  EdgeHolder(BaseGraph origin, GraphEdge edge) {
    this(origin);
    addEdge(edge);
  }

  void addEdge(GraphEdge edge) {
    edges.add(edge);
  }
}
