package app.view;

import app.reflect.GraphEdge;
import app.reflect.GraphNode;

/**
 * An edge of a {@link Graph}, with its realizer.
 */
class AttachedConnector extends GraphEdge {
  EdgeRealizer realizer;

  AttachedConnector(Graph graph, GraphNode source, GraphEdge sourceEdge, GraphNode target,
      GraphEdge targetEdge, int sourceIndex, int targetIndex, EdgeRealizer realizer) {
    super(graph, source, sourceEdge, target, targetEdge, sourceIndex, targetIndex);
    this.realizer = realizer;
    // Ties the realizer back to this edge; a null realizer throws NullPointerException here.
    realizer.setEdge(this);
  }
}
