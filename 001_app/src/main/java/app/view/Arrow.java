package app.view;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * The decoration at an end of an edge. Its shape has the tip at the origin and points along +x.
 */
public final class Arrow {
  /**
   * NONE has no shape and no length, so it paints nothing and takes no room at the edge end.
   */
  public static final Arrow NONE = new Arrow(0);
  public static final Arrow STANDARD = new Arrow(1);
  public static final Arrow OPEN = new Arrow(2);
  public static final Arrow HOLLOW = new Arrow(3);
  public static final Arrow LINE = new Arrow(4);
  public static final Arrow OUTLINE = new Arrow(5);

  private final int kind;

  private Arrow(int kind) {
    this.kind = kind;
  }

  /**
   * How far the arrow reaches back from the tip along the edge.
   */
  public double getLength() {
    // Every visible arrow reaches 10 back from the tip, matching the x of -10 in the shapes.
    return kind == 0 ? 0 : 10;
  }

  public Shape getShape() {
    if (kind == 0) {
      return null;
    }
    // LINE is a bar across the edge, 10 back from the tip and 10 long.
    if (kind == 4) {
      return new Line2D.Double(-10, -5, -10, 5);
    }
    GeneralPath p = new GeneralPath();
    p.moveTo(0, 0);
    p.lineTo(-10, -5);
    // STANDARD, HOLLOW and OUTLINE close a triangle; OPEN draws two strokes from the tip instead.
    if (kind == 1 || kind == 3 || kind == 5) {
      p.lineTo(-10, 5);
      p.closePath();
    } else {
      p.moveTo(0, 0);
      p.lineTo(-10, 5);
    }
    return p;
  }

  /**
   * Standard arrows are filled, the others are outlined.
   */
  public void paint(Graphics2D g, AffineTransform transform) {
    Shape s = getShape();
    if (s == null) {
      return;
    }
    Shape placed = transform.createTransformedShape(s);
    // Only STANDARD is filled; HOLLOW and OUTLINE draw the same triangle as an outline.
    if (kind == 1) {
      g.fill(placed);
    } else {
      g.draw(placed);
    }
  }
}
