package app.view;

import app.geom.Point;
import app.layout.NodeLabelLayout;
import app.reflect.GraphNode;

/**
 * The label of a node, placed around the node's centre.
 */
public class NodeLabel extends LabelItem implements NodeLabelLayout {
  private NodeRealizer owner;

  public NodeLabel(String text) {
    super(text);
  }

  void setOwner(NodeRealizer owner) {
    this.owner = owner;
  }

  public NodeRealizer getRealizer() {
    return owner;
  }

  public GraphNode getNode() {
    return owner == null ? null : owner.getNode();
  }

  /**
   * Paints the label in its node's text colour.
   */
  public void paint(java.awt.Graphics2D g) {
    paint(g, owner == null ? java.awt.Color.black : owner.getTextColor());
  }

  Point referencePoint() {
    return owner == null ? Point.ORIGIN : new Point(owner.getCenterX(), owner.getCenterY());
  }

  Graph getOwnerGraph() {
    return owner == null ? null : owner.getOwnerGraph();
  }
}
