package app.view;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * The outline of a node.
 */
public final class NodeShape {
  /**
   * These are the only instances, since the constructor is private, so shapes compare by identity.
   */
  public static final NodeShape RECT = new NodeShape(0);
  public static final NodeShape ROUND_RECT = new NodeShape(1);
  public static final NodeShape ELLIPSE = new NodeShape(2);

  private final int kind;

  private NodeShape(int kind) {
    this.kind = kind;
  }

  public Shape create(double x, double y, double w, double h) {
    switch (kind) {
      case 1:
        // Corner arcs are 10 by 10 whatever the box size.
        return new RoundRectangle2D.Double(x, y, w, h, 10, 10);
      case 2:
        return new Ellipse2D.Double(x, y, w, h);
      // Any other kind gives a plain rectangle.
      default:
        return new Rectangle2D.Double(x, y, w, h);
    }
  }
}
