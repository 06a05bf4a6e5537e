package app.model;

import app.reflect.BaseGraph;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import java.util.Map;

/**
 * Makes the copies of nodes and edges when parts of one graph are copied into another.
 */
public interface CopyFactory {
  BaseGraph createGraph();

  /**
   * target is the graph the copy goes into; source is the node being copied.
   */
  GraphNode copyNode(BaseGraph target, GraphNode source);

  /**
   * src and tgt are the new edge's ends; source is the edge being copied.
   */
  GraphEdge copyEdge(BaseGraph target, GraphNode src, GraphNode tgt, GraphEdge source);

  void beforeCopy(BaseGraph target, BaseGraph source);

  void afterCopy(BaseGraph src, BaseGraph dst, Map nodeToNodeMap, Map edgeToEdgeMap);
}
