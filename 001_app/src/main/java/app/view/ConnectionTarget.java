package app.view;

/**
 * The animation target of two edges changed together.
 */
class ConnectionTarget extends AnimationTarget {
  final Element3 source;
  final Element3 target;

  ConnectionTarget(Element3 source, Element3 target) {
    this.source = source;
    this.target = target;
  }
}
