package app.view.hierarchy;

import app.geom.Insets;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.view.NodeRealizer;
import app.view.Graph;
import app.view.paint.Painter;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Nests the nodes of a graph in group nodes. A new hierarchy attaches itself to its graph. A node
 * becomes a group node when it gets its first child; its realizer then gets a group feature whose
 * minimal bounds are the box of its children.
 */
public class NodeHierarchy implements Painter {
  private final Graph graph;
  private final Map parents = new HashMap();
  private final Map children = new HashMap();
  private boolean locked;

  public NodeHierarchy(Graph graph) {
    this.graph = graph;
    graph.setHierarchy(this);
    graph.setPainter(this);
  }

  public Graph getGraph() {
    return graph;
  }

  /**
   * The group that holds the node, or null at the top.
   */
  public GraphNode getParent(GraphNode node) {
    return (GraphNode) parents.get(node);
  }

  public boolean isGroupNode(GraphNode node) {
    return children.containsKey(node);
  }

  public List childrenOf(GraphNode group) {
    List list = (List) children.get(group);
    return list == null ? new ArrayList() : new ArrayList(list);
  }

  public Iterator iteratorOf(Collection nodes) {
    return nodes.iterator();
  }

  /**
   * Puts the node into the group; a null group moves it to the top.
   */
  public void moveToGroup(GraphNode node, GraphNode group) {
    GraphNode old = getParent(node);
    if (old != null) {
      ((List) children.get(old)).remove(node);
    }
    if (group == null) {
      parents.remove(node);
      return;
    }
    parents.put(node, group);
    makeGroup(group).add(node);
  }

  private List makeGroup(GraphNode group) {
    List list = (List) children.get(group);
    if (list == null) {
      children.put(group, list = new ArrayList());
      NodeRealizer realizer = graph.getRealizer(group);
      if (realizer.getGroupFeature() == null) {
        realizer.setGroupFeature(new GroupBounds(group));
      }
    }
    return list;
  }

  /**
   * A new empty group node at the top of the graph.
   */
  public GraphNode createGroupNode(Graph graph) {
    GraphNode group = graph.createNode();
    makeGroup(group);
    return group;
  }

  /**
   * A new empty group node inside the given group, or at the top for null.
   */
  public GraphNode createGroupIn(GraphNode parent) {
    GraphNode group = createGroupNode(graph);
    moveToGroup(group, parent);
    return group;
  }

  public void moveToGroup(NodeList nodes, GraphNode group) {
    for (NodeCursor c = nodes.nodes(); c.ok(); c.next()) {
      moveToGroup(c.node(), group);
    }
  }

  /**
   * The innermost group that holds all the nodes, or null when only the top holds them all.
   */
  public GraphNode findParent(NodeList nodes) {
    GraphNode candidate = nodes.isEmpty() ? null : getParent((GraphNode) nodes.first());
    for (; candidate != null; candidate = getParent(candidate)) {
      boolean holdsAll = true;
      for (NodeCursor c = nodes.nodes(); c.ok() && holdsAll; c.next()) {
        holdsAll = isInside(c.node(), candidate);
      }
      if (holdsAll) {
        return candidate;
      }
    }
    return null;
  }

  private boolean isInside(GraphNode node, GraphNode group) {
    for (GraphNode p = getParent(node); p != null; p = getParent(p)) {
      if (p == group) {
        return true;
      }
    }
    return false;
  }

  /**
   * Fits the group node around its children, keeping its border insets.
   */
  public void updateGroup(GraphNode group) {
    GroupFeature feature = graph.getRealizer(group).getGroupFeature();
    if (feature != null) {
      feature.setBorderInsets(feature.getBorderInsets());
    }
  }

  /**
   * A locked hierarchy may not be ungrouped.
   */
  public boolean isLocked(Graph graph) {
    return locked;
  }

  /**
   * Moves the children of each group node to the group's parent and removes the group node;
   * other nodes of the list stay as they are.
   */
  public void ungroup(Graph graph, NodeList groups) {
    for (NodeCursor c = groups.nodes(); c.ok(); c.next()) {
      GraphNode group = c.node();
      if (!isGroupNode(group)) {
        continue;
      }
      GraphNode parent = getParent(group);
      for (Iterator it = childrenOf(group).iterator(); it.hasNext();) {
        moveToGroup((GraphNode) it.next(), parent);
      }
      moveToGroup(group, null);
      children.remove(group);
      graph.removeNode(group);
    }
  }

  /**
   * The content of a group node: a graph with copies of its children.
   */
  public Graph graphOf(GraphNode group) {
    NodeList nodes = new NodeList();
    for (Iterator it = childrenOf(group).iterator(); it.hasNext();) {
      nodes.add(it.next());
    }
    return new Graph(graph, nodes.nodes());
  }

  /**
   * An edge between nodes of different groups.
   */
  public boolean isInterEdge(GraphEdge edge) {
    return getParent(edge.source()) != getParent(edge.target());
  }

  public GraphNode getRealSource(GraphEdge edge) {
    return edge.source();
  }

  public GraphNode getRealTarget(GraphEdge edge) {
    return edge.target();
  }

  /**
   * Sizes its group node to the children's box grown by the border insets.
   */
  private final class GroupBounds implements GroupFeature {
    private final GraphNode group;
    private Insets insets = new Insets(0, 0, 0, 0);

    GroupBounds(GraphNode group) {
      this.group = group;
    }

    public Rectangle2D getMinimalBounds() {
      Rectangle2D.Double box = new Rectangle2D.Double(0, 0, -1, -1);
      for (Iterator it = childrenOf(group).iterator(); it.hasNext();) {
        graph.getRealizer((GraphNode) it.next()).addBoundsTo(box);
      }
      return box;
    }

    public Insets getBorderInsets() {
      return insets;
    }

    public void setBorderInsets(Insets insets) {
      this.insets = insets;
      Rectangle2D min = getMinimalBounds();
      if (min.getWidth() >= 0) {
        graph.getRealizer(group).setBounds(new Rectangle2D.Double(min.getX() - insets.left,
            min.getY() - insets.top, min.getWidth() + insets.left + insets.right,
            min.getHeight() + insets.top + insets.bottom));
      }
    }
  }
}
