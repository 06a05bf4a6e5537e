package app.view;

import app.reflect.GraphNode;

/**
 * Runs when the walk comes back over an edge: the edge's source is the context again.
 */
final class EdgeStep implements Advanceable {
  private final GraphWalker walker;
  private final GraphNode source;

  /**
   * The target is not kept.
   */
  EdgeStep(GraphWalker walker, GraphNode source, GraphNode target) {
    this.walker = walker;
    this.source = source;
  }

  public boolean advance() {
    GraphWalker.setContext(walker, source);
    // Always true, so the walk goes on once the source is the context again.
    return true;
  }
}
