package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Paints the drop shadow of a node: a translucent box moved down and right by the shadow
 * distance.
 */
public class FillStyle {
  /**
   * Black at alpha 64 of 255, about a quarter opaque.
   */
  public static final Color DEFAULT_COLOR = new Color(0, 0, 0, 64);

  private Color shadowColor = DEFAULT_COLOR;
  private double shadowDistance = 5;

  /**
   * Tells whether the node gets a shadow: it must have a fill, or the shadow is filled anyway.
   */
  public static boolean applyFill(NodeRealizer node, Graphics2D g, boolean fillShadow) {
    return fillShadow || node.getFillColor() != null;
  }

  public void setShadowColor(Color color) {
    shadowColor = color;
  }

  public void setShadowDistance(double distance) {
    shadowDistance = distance;
  }

  public void paint(Graphics2D g, float x, float y, float w, float h) {
    // A null colour turns the shadow off.
    if (shadowColor == null) {
      return;
    }
    // The colour is restored so that later painting on g is unaffected.
    Color old = g.getColor();
    g.setColor(shadowColor);
    // Same size as the node, moved on both axes: a node at (10, 20) with distance 5 casts its
    // shadow at (15, 25).
    g.fill(new RoundRectangle2D.Double(x + shadowDistance, y + shadowDistance, w, h, 6, 6));
    g.setColor(old);
  }
}
