package app.view;

/**
 * The end nodes of an edge path.
 */
final class PathEnds {
  private PathEnds() {
  }

  static Element2 sourceEnd(Element3 path) {
    return path.getSourceNode();
  }

  static Element2 targetEnd(Element3 path) {
    return path.getTargetNode();
  }
}
