package app.layout;

import app.factory.Factory;
import app.geom.Point;
import app.impl.DefaultCopyFactory;
import app.reflect.BaseGraph;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.reflect.ItemCursor;
import app.reflect.NodeList;
import app.view.hierarchy.NodeHierarchy;
import app.view.hierarchy.NodeMapper;
import app.reflect.NodeIntMap;

/**
 * A graph whose nodes and edges have a layout: boxes, routes and label placements.
 */
public abstract class LayoutGraph extends BaseGraph {
  /**
   * Created on first use by getGraphFactory, through createRealizerFactory.
   */
  private Factory graphFactory;
  /**
   * Created on first use by getLayoutAdapter; while createLayoutAdapter returns null, it is asked
   * again on every call.
   */
  private LayoutAdapter layoutAdapter;
  private NodeHierarchy hierarchy;
  private NodeMapper nodeMapper;

  public LayoutGraph() {
  }

  /**
   * Copies the given nodes of the other graph, and the edges between them, through the other
   * graph's factory.
   */
  public LayoutGraph(LayoutGraph other, ItemCursor nodes) {
    NodeList list = new NodeList();
    // toFirst rewinds the cursor, so one the caller has already walked is still copied whole.
    for (nodes.toFirst(); nodes.ok(); nodes.next()) {
      list.add(nodes.current());
    }
    // All of the other graph's edges are offered; only the given nodes are in the list.
    new GraphCopier(other.getGraphFactory()).copy(other, list.nodes(), other.edges(), this);
  }

  /**
   * The factory that copies plain nodes and edges; graphs whose items carry more data give their
   * own.
   */
  protected Factory createRealizerFactory() {
    return new DefaultCopyFactory();
  }

  protected LayoutAdapter createLayoutAdapter() {
    return null;
  }

  public Factory getGraphFactory() {
    if (graphFactory == null) {
      graphFactory = createRealizerFactory();
    }
    return graphFactory;
  }

  public LayoutAdapter getLayoutAdapter() {
    if (layoutAdapter == null) {
      layoutAdapter = createLayoutAdapter();
    }
    return layoutAdapter;
  }

  /**
   * A new map of a count per node, all counts 0.
   */
  public NodeIntMap getNodeCounts() {
    return new NodeIntMap();
  }

  /**
   * The partitions of the nodes, or null when the graph has none.
   */
  public NodeMapper getNodeMapper() {
    return nodeMapper;
  }

  /**
   * The layout of a node or an edge of this graph.
   */
  public Object elementAt(Object item) {
    return item instanceof GraphNode ? getNodeLayout((GraphNode) item) : getEdgeLayout((GraphEdge) item);
  }

  /**
   * The source end of the edge in world coordinates: the source node's centre plus the edge's
   * source offset.
   */
  public Point getSourcePoint(GraphEdge edge) {
    return endPoint(getNodeLayout(edge.source()), getEdgeLayout(edge).getSourcePoint());
  }

  public Point getTargetPoint(GraphEdge edge) {
    return endPoint(getNodeLayout(edge.target()), getEdgeLayout(edge).getTargetPoint());
  }

  /**
   * Puts the source end of the edge at the world point.
   */
  public void setSourcePoint(GraphEdge edge, Point point) {
    getEdgeLayout(edge).setSourcePoint(offset(getNodeLayout(edge.source()), point));
  }

  public void setTargetPoint(GraphEdge edge, Point point) {
    getEdgeLayout(edge).setTargetPoint(offset(getNodeLayout(edge.target()), point));
  }

  private static Point endPoint(NodeLayout node, Point offset) {
    return new Point(node.getX() + node.getWidth() / 2 + offset.x, node.getY() + node.getHeight() / 2 + offset.y);
  }

  /**
   * Example: the point (35, 35) on a node at (10, 20) of size 40 x 30 gives the offset (5, 0).
   */
  private static Point offset(NodeLayout node, Point point) {
    return new Point(point.x - node.getX() - node.getWidth() / 2, point.y - node.getY() - node.getHeight() / 2);
  }

  public NodeHierarchy getHierarchy() {
    return hierarchy;
  }

  public void setHierarchy(NodeHierarchy hierarchy) {
    this.hierarchy = hierarchy;
  }

  public abstract NodeLayout getNodeLayout(GraphNode node);

  public abstract EdgeLayout getEdgeLayout(GraphEdge edge);

  public abstract NodeLabelLayout[] getNodeLabelLayouts(GraphNode node);

  public abstract EdgeLabelLayout[] getEdgeLabelLayouts(GraphEdge edge);

  public abstract GraphNode getNode(NodeLabelLayout label);

  public abstract GraphEdge getEdge(EdgeLabelLayout label);

  /**
   * Removes the edge's bends and puts both its ends back on the centres of their nodes.
   */
  public void clearEdgeState(GraphEdge edge) {
    EdgeLayout layout = getEdgeLayout(edge);
    layout.clearPoints();
    // An offset of (0, 0) is the node's centre.
    layout.setSourcePoint(new Point(0, 0));
    layout.setTargetPoint(new Point(0, 0));
  }

}
