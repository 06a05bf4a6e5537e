package app.view;

/**
 * The animation target of two edges changed together.
 */
class ConnectionTarget extends AnimationTarget {
  /**
   * Both edges share this one target, so at most one animation runs across the pair.
   */
  final EdgeRealizer source;
  final EdgeRealizer target;

  ConnectionTarget(EdgeRealizer source, EdgeRealizer target) {
    this.source = source;
    this.target = target;
  }
}
