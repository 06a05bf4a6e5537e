package app.impl;

import app.factory.Factory;
import app.reflect.BaseGraph;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import java.util.Map;

/**
 * Copies bare nodes and edges: each copy is a new node or edge of the target graph.
 */
public class DefaultCopyFactory implements Factory {
  public BaseGraph createGraph() {
    return new BaseGraph();
  }

  public GraphNode copyNode(BaseGraph target, GraphNode source) {
    // The copy is a bare new node; nothing of source is carried over.
    return target.createNode();
  }

  public GraphEdge copyEdge(BaseGraph target, GraphNode src, GraphNode tgt, GraphEdge source) {
    // The copy joins the given copied ends; nothing of source is carried over.
    return target.createEdge(src, tgt);
  }

  /**
   * Hook with nothing to do before copying.
   */
  public void beforeCopy(BaseGraph target, BaseGraph source) {
  }

  /**
   * Hook with nothing to do after copying.
   */
  public void afterCopy(BaseGraph src, BaseGraph dst, Map nodeToNodeMap, Map edgeToEdgeMap) {
  }
}
