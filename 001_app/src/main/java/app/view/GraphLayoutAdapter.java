package app.view;

import app.layout.EdgeLayout;
import app.layout.LayoutAdapter;
import app.layout.NodeLayout;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;

/**
 * The layout of a {@link Graph}: its realizers.
 */
class GraphLayoutAdapter implements LayoutAdapter {
  private final Graph graph;

  GraphLayoutAdapter(Graph graph, Object unused) {
    this.graph = graph;
  }

  public NodeLayout getNodeLayout(GraphNode node) {
    // The realizer itself serves as the node layout.
    return graph.getRealizer(node);
  }

  public EdgeLayout getEdgeLayout(GraphEdge edge) {
    return graph.getRealizer(edge);
  }
}
