package app.view;

/**
 * The animation target of one edge.
 */
class ElementTarget extends AnimationTarget {
  final EdgeRealizer element;

  /**
   * The edge realizer is kept by reference; the boolean argument is not stored.
   */
  ElementTarget(EdgeRealizer element, boolean unused) {
    this.element = element;
  }
}
