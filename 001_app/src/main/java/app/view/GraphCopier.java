package app.view;

import app.reflect.BaseGraph;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.util.Confirmer;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries edges between graphs that show the same nodes: it keeps, for each target graph, the
 * counterpart of each node and edge. A counterpart edge may be detached from its graph and be put
 * back later.
 */
class GraphCopier {
  private final Map nodeMaps = new HashMap();
  private final Map edgeMaps = new HashMap();
  private final Confirmer confirmer;
  private final Positioner positioner;

  GraphCopier(Confirmer confirmer, Positioner positioner) {
    this.confirmer = confirmer;
    this.positioner = positioner;
  }

  /**
   * The map for a target is created on first use, so lookups never see a null map.
   */
  private Map map(Map maps, BaseGraph target) {
    Map map = (Map) maps.get(target);
    if (map == null) {
      maps.put(target, map = new HashMap());
    }
    return map;
  }

  void mapNode(GraphNode original, BaseGraph target, GraphNode counterpart) {
    // A later mapping for the same original replaces the earlier one.
    map(nodeMaps, target).put(original, counterpart);
  }

  void mapEdge(GraphEdge original, BaseGraph target, GraphEdge counterpart) {
    map(edgeMaps, target).put(original, counterpart);
  }

  /**
   * The node's counterpart in the target; a node of the target stands for itself.
   */
  GraphNode nodeIn(GraphNode node, BaseGraph target) {
    // null when the node has no counterpart in the target.
    return node.getGraph() == target ? node : (GraphNode) map(nodeMaps, target).get(node);
  }

  /**
   * The edge's counterpart for the target, detached or not, or null.
   */
  static GraphEdge findEdge(GraphCopier copier, BaseGraph origin, GraphEdge edge,
      BaseGraph target) {
    // The lookup is keyed by the edge and the target only.
    return (GraphEdge) copier.map(copier.edgeMaps, target).get(edge);
  }

  /**
   * The edge's counterpart when it lies in the target, else null.
   */
  static GraphEdge mappedEdge(GraphCopier copier, BaseGraph origin, GraphEdge edge,
      BaseGraph target) {
    GraphEdge counterpart = findEdge(copier, origin, edge, target);
    // A counterpart detached from the target counts as absent here, though findEdge still returns
    // it.
    return counterpart != null && counterpart.getGraph() == target ? counterpart : null;
  }

  static Confirmer getConfirmer(GraphCopier copier, BaseGraph target) {
    // The same confirmer serves every target.
    return copier.confirmer;
  }

  static Positioner getPositioner(GraphCopier copier, BaseGraph target) {
    return copier.positioner;
  }
}
