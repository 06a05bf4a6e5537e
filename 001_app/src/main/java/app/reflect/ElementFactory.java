package app.reflect;

/**
 * Creates graphs, nodes and edges that stand for given objects.
 */
public interface ElementFactory {
  BaseGraph createGraphFor(Object context);

  /**
   * source is the object the new node stands for.
   */
  GraphNode createNode(BaseGraph target, Object source);

  GraphEdge createEdge(BaseGraph target, GraphNode src, GraphNode tgt, Object source);
}
