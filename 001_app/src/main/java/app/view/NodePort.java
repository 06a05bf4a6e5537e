package app.view;

import app.geom.Point;
import app.layout.NodeLabelLayout;
import app.reflect.GraphNode;

/**
 * The label of a node, placed around the node's centre.
 */
public class NodePort extends LabelItem implements NodeLabelLayout {
  private Element2 owner;

  public NodePort(String text) {
    super(text);
  }

  void setOwner(Element2 owner) {
    this.owner = owner;
  }

  public Element2 getRealizer() {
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
