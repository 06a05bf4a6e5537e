package app.view;

import app.reflect.GraphNode;

/**
 * A node of a {@link Graph}, with its realizer.
 */
class NodeImpl extends GraphNode {
  NodeRealizer realizer;

  NodeImpl(Graph graph, NodeRealizer realizer) {
    super(graph);
    this.realizer = realizer;
    realizer.setNode(this);
  }
}
