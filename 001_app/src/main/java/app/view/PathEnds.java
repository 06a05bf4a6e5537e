package app.view;

/**
 * The end nodes of an edge path.
 */
final class PathEnds {
  private PathEnds() {
  }

  static NodeRealizer sourceEnd(EdgeRealizer path) {
    return path.getSourceNode();
  }

  static NodeRealizer targetEnd(EdgeRealizer path) {
    return path.getTargetNode();
  }
}
