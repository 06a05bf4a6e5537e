package app.layout;

import app.model.CopyFactory;
import app.reflect.BaseGraph;
import app.reflect.GraphCursor;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.reflect.NodeCursor;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Copies nodes, and the given edges between them, from one graph into another through a
 * {@link CopyFactory}.
 */
public class GraphCopier {
  private final CopyFactory factory;

  public GraphCopier(CopyFactory factory) {
    this.factory = factory;
  }

  /**
   * Edges whose ends are not both among the copied nodes are left out. Returns the map from each
   * copied node to its copy.
   */
  public Map copy(BaseGraph source, NodeCursor nodes, GraphCursor edges, BaseGraph target) {
    // LinkedHashMap keeps the copies in cursor order.
    Map nodeMap = new LinkedHashMap();
    Map edgeMap = new LinkedHashMap();
    // Called before any node is copied.
    factory.beforeCopy(target, source);
    for (nodes.toFirst(); nodes.ok(); nodes.next()) {
      nodeMap.put(nodes.node(), factory.copyNode(target, nodes.node()));
    }
    for (edges.toFirst(); edges.ok(); edges.next()) {
      GraphEdge e = edges.edge();
      // null when the end node was not among the copied nodes; such edges are skipped.
      GraphNode s = (GraphNode) nodeMap.get(e.source());
      GraphNode t = (GraphNode) nodeMap.get(e.target());
      if (s != null && t != null) {
        edgeMap.put(e, factory.copyEdge(target, s, t, e));
      }
    }
    // Called once both passes are done, with the full node and edge maps.
    factory.afterCopy(source, target, nodeMap, edgeMap);
    // Only the node map is returned; the edge map is given to afterCopy alone.
    return nodeMap;
  }
}
