package app.view.hierarchy;

import app.geom.Insets;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.view.Element2;
import app.view.Graph;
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
public class NodeHierarchy {
  private final Graph graph;
  private final Map parents = new HashMap();
  private final Map children = new HashMap();

  public NodeHierarchy(Graph graph) {
    this.graph = graph;
    graph.setHierarchy(this);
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
    List list = (List) children.get(group);
    if (list == null) {
      children.put(group, list = new ArrayList());
      Element2 realizer = graph.getRealizer(group);
      if (realizer.getGroupFeature() == null) {
        realizer.setGroupFeature(new GroupBounds(group));
      }
    }
    list.add(node);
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
