package app.view;

import app.reflect.GraphNode;
import app.reflect.NodeCursor;
import app.view.hierarchy.NodeHierarchy;
import app.view.hierarchy.NodeVisitor;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The render order of a grouped graph: each group before its children, depth first, top-level
 * nodes in graph order.
 */
class LayerOrderBuilder {
  private final Graph graph;

  LayerOrderBuilder(Graph graph) {
    this.graph = graph;
  }

  ArrayList renderOrder() {
    ArrayList order = new ArrayList();
    visit(new RenderOrderCollector(this, order));
    return order;
  }

  void visit(NodeVisitor visitor) {
    NodeHierarchy hierarchy = graph.getHierarchy();
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      if (hierarchy == null || hierarchy.getParent(c.node()) == null) {
        visit(hierarchy, c.node(), visitor);
      }
    }
  }

  private void visit(NodeHierarchy hierarchy, GraphNode node, NodeVisitor visitor) {
    visitor.visitNode(node);
    if (hierarchy != null) {
      for (Iterator it = hierarchy.childrenOf(node).iterator(); it.hasNext();) {
        visit(hierarchy, (GraphNode) it.next(), visitor);
      }
    }
  }
}
