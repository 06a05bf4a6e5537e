package app.view;

/**
 * The animation target of one edge.
 */
class ElementTarget extends AnimationTarget {
  final Element3 element;

  ElementTarget(Element3 element, boolean unused) {
    this.element = element;
  }
}
