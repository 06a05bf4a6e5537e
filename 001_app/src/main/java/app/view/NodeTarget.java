package app.view;

/**
 * The animation target of a node and its ports.
 */
class NodeTarget extends AnimationTarget {
  final NodeRealizer node;

  /**
   * The flag is not kept.
   */
  NodeTarget(NodeRealizer node, boolean unused) {
    this.node = node;
  }
}
