package app.view;

import app.reflect.GraphCursor;
import app.reflect.GraphNode;

/**
 * Walks the outgoing edges of a node, pushing a step for each edge and its
 * target node.
 */
final class EdgeCollector implements Advanceable {
	
	/**
	 * The node whose edges are walked.
	 */
	private final GraphNode node;

	/**
	 * The outgoing edge cursor.
	 */
	private final GraphCursor edges;

	/**
	 * The walker this collector belongs to.
	 */
	private final GraphWalker outer;

/**
   * Constructor.
   */
  EdgeCollector(final GraphWalker outer, final GraphNode node)
  {
  	// The edge cursor is taken once here, so advance continues from where the previous call
  	// stopped.
  	this.outer = outer;
  	this.node = node;
  	this.edges = outer.graph.outEdges(node);
  }
  
  public boolean advance() {
    boolean haveAdvanced = false;

    while (edges.ok()) {
      // Walking halts as soon as the walker has found something; the remaining edges are left for
      // a later call.
      final boolean idle = outer.found.isEmpty();
      if (NodeRealizer.altMode)
        return !idle && !haveAdvanced;
      if (!idle)
        break;

      final GraphNode enode = edges.node();
      final EdgeStep ebfe = new EdgeStep(outer, node, enode);
      outer.steps.add(ebfe);
      haveAdvanced = true;

      final NodeStep bfe = new NodeStep(outer, enode);

      final int size = outer.steps.size();
      outer.steps.add(bfe);
      // Each step is pushed before it advances, and if it completes at once it is removed again,
      // so the stack keeps only unfinished work.
      if (bfe.advance()) {
        // The node step is done: drop it again.
        outer.steps.remove(size);
        if (outer.found.isEmpty() && ebfe.advance()) {
          // The edge step is done too: drop it as well.
          outer.steps.remove(outer.steps.size() - 1);
          haveAdvanced = false;
        }
      }

      edges.next();
    }

   // True only when every edge has been walked and nothing was left on the stack.
   return !edges.ok() && !haveAdvanced;
  }
}
