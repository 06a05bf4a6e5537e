package app.view;

import app.model.CopyFactory;
import app.reflect.BaseGraph;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import java.util.Map;

/**
 * Copies through the mapping's factory and records each copy in the mapping.
 */
final class MappingCopyFactory implements CopyFactory {
  private final CopyMapping mapping;

  MappingCopyFactory(CopyMapping mapping) {
    this.mapping = mapping;
  }

  public BaseGraph createGraph() {
    return mapping.copyContext.createGraph();
  }

  public GraphNode copyNode(BaseGraph target, GraphNode source) {
    GraphNode copy = mapping.copyContext.copyNode(target, source);
    mapping.mapNode(source, copy);
    return copy;
  }

  public GraphEdge copyEdge(BaseGraph target, GraphNode src, GraphNode tgt, GraphEdge source) {
    GraphEdge copy = mapping.copyContext.copyEdge(target, src, tgt, source);
    mapping.mapEdge(source, copy);
    return copy;
  }

  public void beforeCopy(BaseGraph target, BaseGraph source) {
    mapping.copyContext.beforeCopy(target, source);
  }

  public void afterCopy(BaseGraph src, BaseGraph dst, Map nodeToNodeMap, Map edgeToEdgeMap) {
    mapping.copyContext.afterCopy(src, dst, nodeToNodeMap, edgeToEdgeMap);
  }
}
