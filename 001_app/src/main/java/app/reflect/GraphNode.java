package app.reflect;

/**
 * A node of a {@link BaseGraph}. A new node adds itself to its graph; a removed node has no graph.
 */
public class GraphNode {
  BaseGraph graph;

  public GraphNode(BaseGraph graph) {
    // The node joins its graph here; no event fires until createNode fires it.
    this.graph = graph;
    graph.nodeList.add(this);
  }

  public BaseGraph getGraph() {
    return graph;
  }

  /**
   * Position of the node in its graph's node order, or -1 once removed.
   */
  public int index() {
    return graph == null ? -1 : graph.nodeList.indexOf(this);
  }

  /**
   * The node's number in its graph; the same as index().
   */
  public int getId() {
    return index();
  }

  public String toString() {
    return "node " + index();
  }
}
