package app.view;

import app.reflect.GraphNode;

/**
 * A node of a {@link Graph}, with its realizer.
 */
class NodeImpl extends GraphNode {
  Element2 realizer;

  NodeImpl(Graph graph, Element2 realizer) {
    super(graph);
    this.realizer = realizer;
    realizer.setNode(this);
  }
}
