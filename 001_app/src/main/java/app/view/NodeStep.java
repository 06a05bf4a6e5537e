package app.view;

import app.reflect.GraphNode;

/**
 * Reaches a node: a node not seen before is handed out, becomes the context, and its edges are
 * queued.
 */
final class NodeStep implements Advanceable {
  private final GraphWalker walker;
  private final GraphNode node;

  NodeStep(GraphWalker walker, GraphNode node) {
    this.walker = walker;
    this.node = node;
  }

  public boolean advance() {
    // add is false for a node already seen, so a node reached twice is handed out and queued once.
    if (walker.visited.add(node)) {
      walker.found.add(node);
      GraphWalker.setContext(walker, node);
      walker.steps.add(new AdvanceHandler(walker, null));
    }
    return true;
  }
}
