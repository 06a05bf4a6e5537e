package app.reflect;

/**
 * A directed edge of a {@link BaseGraph}. A removed edge keeps its ends, so it can be put back.
 */
public class GraphEdge {
  BaseGraph graph;
  GraphNode source;
  GraphNode target;

  /**
   * The neighbour edges and indexes place the new edge in the ends' edge orders; this graph keeps
   * one edge order, so the edge is appended.
   */
  public GraphEdge(BaseGraph graph, GraphNode source, GraphEdge sourceEdge, GraphNode target,
      GraphEdge targetEdge, int sourceIndex, int targetIndex) {
    // The neighbour edges and indexes are not stored. No event fires here; createEdge fires it.
    this.graph = graph;
    this.source = source;
    this.target = target;
    graph.edgeList.add(this);
  }

  public BaseGraph getGraph() {
    return graph;
  }

  public boolean isSelfLoop() {
    return source == target;
  }

  public GraphNode source() {
    return source;
  }

  public GraphNode target() {
    return target;
  }

  /**
   * The edge's number in its graph: its position in the graph's edge order, or -1 once removed.
   */
  public int getId() {
    return graph == null ? -1 : graph.edgeList.indexOf(this);
  }

  public String toString() {
    return "edge " + source + " -> " + target;
  }
}
