package app.view;

import app.reflect.GraphNode;

/**
 * Runs after all edges of the context node are walked, and collects that node as completed.
 */
final class NodeCollector implements Advanceable {
  private final GraphWalker walker;
  private final GraphNode node;

  NodeCollector(GraphWalker walker) {
    this.walker = walker;
    this.node = GraphWalker.getContext(walker);
  }

  public boolean advance() {
    walker.completed.add(node);
    return true;
  }
}
