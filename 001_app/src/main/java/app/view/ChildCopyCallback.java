package app.view;

import app.model.CopyFactory;
import app.reflect.BaseGraph;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import java.util.Map;

/**
 * The copy factory of a {@link ChildSelectionLayout}: copies through the layout's mapping, so
 * every copy is recorded.
 */
final class ChildCopyCallback implements CopyFactory {
  private final CopyFactory delegate;

  ChildCopyCallback(SelectionCopier copier) {
    // Each callback takes its own context from the copier's handler; every method below forwards
    // to it.
    this.delegate = copier.copyHandler.newCopyContext();
  }

  /**
   * A fresh edge realizer for an edge between the two nodes: a copy of their graph's default.
   */
  static EdgeRealizer createEdgeElement(GraphNode source, GraphNode target) {
    // Throws ClassCastException unless the source node's graph is a Graph. The target node is not
    // read.
    return ((Graph) source.getGraph()).getDefaultEdgeRealizer().createCopy();
  }

  public BaseGraph createGraph() {
    return delegate.createGraph();
  }

  public GraphNode copyNode(BaseGraph target, GraphNode source) {
    return delegate.copyNode(target, source);
  }

  public GraphEdge copyEdge(BaseGraph target, GraphNode src, GraphNode tgt, GraphEdge source) {
    return delegate.copyEdge(target, src, tgt, source);
  }

  public void beforeCopy(BaseGraph target, BaseGraph source) {
    delegate.beforeCopy(target, source);
  }

  public void afterCopy(BaseGraph src, BaseGraph dst, Map nodeToNodeMap, Map edgeToEdgeMap) {
    delegate.afterCopy(src, dst, nodeToNodeMap, edgeToEdgeMap);
  }
}
