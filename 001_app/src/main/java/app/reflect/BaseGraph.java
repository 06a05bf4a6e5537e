package app.reflect;

import java.util.ArrayList;

/**
 * A directed graph: creates, removes and walks nodes and edges and tells its listeners of each
 * change. beginEdit and endEdit bracket a batch of changes with the events PRE_EVENT and
 * POST_EVENT.
 */
public class BaseGraph {
  final ArrayList nodeList = new ArrayList();
  final ArrayList edgeList = new ArrayList();
  private final ArrayList listeners = new ArrayList();

  /**
   * A snapshot, so nodes may be removed while the cursor walks.
   */
  public NodeCursor nodes() {
    return ArrayCursor.nodes(nodeList.toArray());
  }

  public GraphCursor edges() {
    return ArrayCursor.edges(edgeList.toArray());
  }

  public int nodeCount() {
    return nodeList.size();
  }

  public int edgeCount() {
    return edgeList.size();
  }

  /**
   * A removed node has no graph, so it is contained in none.
   */
  public boolean contains(GraphNode node) {
    return node.graph == this;
  }

  public boolean contains(GraphEdge edge) {
    return edge.graph == this;
  }

  /**
   * The edges that leave the node, in edge order.
   */
  public GraphCursor outEdges(GraphNode node) {
    // Each call scans every edge: the cost grows with the edge count.
    ArrayList out = new ArrayList();
    for (int i = 0; i < edgeList.size(); i++) {
      GraphEdge e = (GraphEdge) edgeList.get(i);
      if (e.source == node) {
        out.add(e);
      }
    }
    return ArrayCursor.edges(out.toArray());
  }

  /**
   * The edges that enter or leave the node, in edge order.
   */
  public GraphCursor edgesAt(GraphNode node) {
    ArrayList at = new ArrayList();
    for (int i = 0; i < edgeList.size(); i++) {
      GraphEdge e = (GraphEdge) edgeList.get(i);
      if (e.source == node || e.target == node) {
        at.add(e);
      }
    }
    return ArrayCursor.edges(at.toArray());
  }

  public GraphNode createNode() {
    // The GraphNode constructor has already added the node, so listeners see it in the graph.
    GraphNode node = new GraphNode(this);
    fireGraphChange(new GraphEvent(this, GraphEvent.NODE_CREATION, node));
    return node;
  }

  public GraphEdge createEdge(GraphNode source, GraphNode target) {
    // The GraphEdge constructor has already appended the edge before NODE and EDGE events fire.
    GraphEdge edge = new GraphEdge(this, source, null, target, null, 0, 0);
    fireGraphChange(new GraphEvent(this, GraphEvent.EDGE_CREATION, edge));
    return edge;
  }

  /**
   * Removes the node and, before it, every edge at it.
   */
  public void removeNode(GraphNode node) {
    // A node of another graph, or one already removed, is left alone.
    if (node.graph != this) {
      return;
    }
    // edgesAt returns a snapshot, so removing edges while walking it does not disturb it. Each
    // EDGE_REMOVAL fires before NODE_REMOVAL, so listeners never see an edge on a removed node.
    for (GraphCursor c = edgesAt(node); c.ok(); c.next()) {
      removeEdge(c.edge());
    }
    nodeList.remove(node);
    node.graph = null;
    fireGraphChange(new GraphEvent(this, GraphEvent.NODE_REMOVAL, node));
  }

  public void removeEdge(GraphEdge edge) {
    if (edge.graph != this) {
      return;
    }
    edgeList.remove(edge);
    edge.graph = null;
    fireGraphChange(new GraphEvent(this, GraphEvent.EDGE_REMOVAL, edge));
  }

  /**
   * Puts a removed edge back; both its ends must be nodes of this graph.
   */
  public void reInsertEdge(GraphEdge edge) {
    // Only an edge that is out of every graph, and whose ends are both still here, may come back.
    if (edge.graph != null || edge.source.graph != this || edge.target.graph != this) {
      throw new IllegalArgumentException("edge cannot be reinserted into this graph");
    }
    edge.graph = this;
    // A reinserted edge goes to the end of the edge order, so its getId may differ from before.
    edgeList.add(edge);
    fireGraphChange(new GraphEvent(this, GraphEvent.EDGE_REINSERTION, edge));
  }

  /**
   * Gives the edge new ends. The neighbour edges and indexes place it in the ends' edge orders;
   * this graph keeps one edge order, so only the ends change.
   */
  public void changeEdge(GraphEdge edge, GraphNode sourceNode, GraphEdge sourceEdge,
      int sourceIndex, GraphNode targetNode, GraphEdge targetEdge, int targetIndex) {
    changeEdge(edge, sourceNode, targetNode);
  }

  public void changeEdge(GraphEdge edge, GraphNode sourceNode, GraphNode targetNode) {
    // Both ends are set before the event fires, so listeners see the new ends.
    edge.source = sourceNode;
    edge.target = targetNode;
    fireGraphChange(new GraphEvent(this, GraphEvent.ITEM_CHANGE, edge));
  }

  /**
   * Tells the listeners that the nodes changed, so their views are refreshed.
   */
  public void refresh(NodeCursor nodes) {
    // toFirst rewinds the cursor, so every node gets its event even from a partly walked cursor.
    for (nodes.toFirst(); nodes.ok(); nodes.next()) {
      fireGraphChange(new GraphEvent(this, GraphEvent.ITEM_CHANGE, nodes.node()));
    }
  }

  public void refresh(GraphCursor edges) {
    for (edges.toFirst(); edges.ok(); edges.next()) {
      fireGraphChange(new GraphEvent(this, GraphEvent.ITEM_CHANGE, edges.edge()));
    }
  }

  public BaseGraph createGraph() {
    return new BaseGraph();
  }

  /**
   * A new graph with a copy of every node and edge.
   */
  public BaseGraph createCopy() {
    BaseGraph copy = createGraph();
    // map[i] is the copy of the i-th node in node order; edges find their ends by that position.
    GraphNode[] map = new GraphNode[nodeList.size()];
    for (int i = 0; i < map.length; i++) {
      map[i] = copy.createNode();
    }
    for (int i = 0; i < edgeList.size(); i++) {
      GraphEdge e = (GraphEdge) edgeList.get(i);
      // Edges keep their order; an empty graph gives an empty copy.
      copy.createEdge(map[nodeList.indexOf(e.source)], map[nodeList.indexOf(e.target)]);
    }
    return copy;
  }

  public void beginEdit() {
    fireGraphChange(new GraphEvent(this, GraphEvent.PRE_EVENT, null));
  }

  public void endEdit() {
    fireGraphChange(new GraphEvent(this, GraphEvent.POST_EVENT, null));
  }

  /**
   * Changes are recorded, and so fired, while someone listens.
   */
  public boolean isUndoEnabled() {
    return !listeners.isEmpty();
  }

  public void addGraphListener(GraphListener listener) {
    listeners.add(listener);
  }

  public void removeGraphListener(GraphListener listener) {
    listeners.remove(listener);
  }

  public void fireGraphChange(GraphEvent event) {
    // Listeners are copied first, so one may add or remove listeners while the event is delivered.
    Object[] all = listeners.toArray();
    for (int i = 0; i < all.length; i++) {
      ((GraphListener) all[i]).onGraphEvent(event);
    }
  }
}
