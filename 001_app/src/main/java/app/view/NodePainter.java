package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints a node for a {@link GenericNodeRealizer}; subclasses paint the body in paintNode, this
 * class adds the labels and ports and answers the colours and the hit test.
 */
public abstract class NodePainter {
  public void paint(NodeRealizer node, Graphics2D g) {
    paintNode(node, g, false);
    node.paintLabels(g);
  }

  public void paintSloppy(NodeRealizer node, Graphics2D g) {
    paintNode(node, g, true);
  }

  protected abstract void paintNode(NodeRealizer node, Graphics2D g, boolean sloppy);

  /**
   * Selected nodes are painted highlighted.
   */
  protected boolean isHighlighted(NodeRealizer node, Graphics2D g) {
    return node.isSelected();
  }

  protected Color getFillColor(NodeRealizer node, boolean highlighted) {
    return node.getFillColor();
  }

  protected Color getBorderColor(NodeRealizer node, boolean highlighted) {
    return highlighted ? Color.red : node.getLineColor();
  }

  protected Color getHighlightColor(NodeRealizer node, boolean highlighted) {
    return Color.white;
  }

  /**
   * Gradients are left out when the graphics asks for low detail.
   */
  protected boolean isGradientEnabled(Graphics2D g) {
    return !RenderHints.isSimplePainting(g);
  }

  protected boolean shouldFillBounds(NodeRealizer node, Graphics2D g) {
    return node.getFillColor() != null;
  }

  protected boolean shouldDrawBounds(NodeRealizer node, Graphics2D g) {
    return node.getLineColor() != null;
  }

  public boolean containsPoint(NodeRealizer node, double x, double y) {
    return new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight())
        .contains(x, y);
  }
}
