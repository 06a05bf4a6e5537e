package app.view;

/**
 * The animation target of a node and its ports.
 */
class NodeTarget extends AnimationTarget {
  final Element2 node;

  NodeTarget(Element2 node, boolean unused) {
    this.node = node;
  }
}
