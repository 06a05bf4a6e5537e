package app.layout;

import app.reflect.GraphEdge;
import app.reflect.GraphNode;

/**
 * The layout view of a graph: the layout of each node and edge.
 */
public interface LayoutAdapter {
  /**
   * Returns the layout of the given node.
   */
  NodeLayout getNodeLayout(GraphNode node);

  EdgeLayout getEdgeLayout(GraphEdge edge);
}
