package app.view;

import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.util.ElementFilter;
import app.util.Filter;
import java.awt.geom.Point2D;

/**
 * Filters bound to one graph: which items belong to it, and which points lie outside its box.
 */
public class GraphFilter2 {
  public Filter itemsOf(Graph graph) {
    // A new filter on each call, bound to this instance and the given graph.
    return new GraphFilter(this, graph);
  }

  public ElementFilter outsideOf(Graph graph) {
    return new ExcludeGraphPredicate(this, graph);
  }

  /**
   * Nodes and edges of the graph, and the bends and labels of its edges and nodes.
   */
  static boolean accepts(GraphFilter2 filter, Object obj, Graph graph) {
    // Bends and labels belong when their edge or node does. Anything else, null included, is
    // rejected.
    if (obj instanceof GraphNode) {
      return ((GraphNode) obj).getGraph() == graph;
    }
    if (obj instanceof GraphEdge) {
      return ((GraphEdge) obj).getGraph() == graph;
    }
    if (obj instanceof Bend) {
      return accepts(filter, ((Bend) obj).getEdge(), graph);
    }
    if (obj instanceof NodeLabel) {
      return accepts(filter, ((NodeLabel) obj).getNode(), graph);
    }
    if (obj instanceof EdgeLabel) {
      return accepts(filter, ((EdgeLabel) obj).getEdge(), graph);
    }
    return false;
  }

  /**
   * A point inside the graph's bounding box.
   */
  static boolean isInGraph(GraphFilter2 filter, Object point, Graph graph) {
    // The bounding box is read on each call. null and non-Point2D values give false.
    return point instanceof Point2D && graph.getBoundingBox().contains((Point2D) point);
  }
}
