package app.view;

import app.reflect.BaseGraph;
import app.reflect.GraphNode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a graph depth first along outgoing edges from a start node, a step at a time: each call
 * of next runs the queued steps until the walk reaches a node it has not seen. The nodes whose
 * edges are all walked are collected in completed.
 */
class GraphWalker implements Iterator {
  final BaseGraph graph;
  /** Nodes reached and not yet handed out. */
  final ArrayList found = new ArrayList();
  /** The steps still to run; the last one runs next. */
  final ArrayList steps = new ArrayList();
  final ArrayList completed = new ArrayList();
  final HashSet visited = new HashSet();
  private GraphNode context;

  GraphWalker(BaseGraph graph, GraphNode start) {
    this.graph = graph;
    // The walk starts with a single step for the start node.
    steps.add(new NodeStep(this, start));
  }

  /**
   * The node whose edges are walked now.
   */
  static GraphNode getContext(GraphWalker walker) {
    return walker.context;
  }

  static void setContext(GraphWalker walker, GraphNode node) {
    walker.context = node;
  }

  public boolean hasNext() {
    // Runs the top step until it yields a node. A step that returns false stays and runs again,
    // since it may have pushed new steps above itself.
    while (found.isEmpty() && !steps.isEmpty()) {
      Advanceable step = (Advanceable) steps.get(steps.size() - 1);
      if (step.advance()) {
        // Removed by identity rather than by index, because new steps may now sit above it.
        steps.remove(step);
      }
    }
    // False once steps and found nodes are both used up.
    return !found.isEmpty();
  }

  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Found nodes are handed out first in, first out.
    return found.remove(0);
  }
}
