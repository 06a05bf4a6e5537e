package app.view;

/**
 * What a view hands to the clipboard or to a drag: the graph part that is moved or copied.
 */
public final class Transfer {
  private final Graph graph;

  public Transfer(Graph graph) {
    this.graph = graph;
  }

  public Graph getGraph() {
    return graph;
  }
}
