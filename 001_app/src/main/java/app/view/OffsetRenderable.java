package app.view;

import app.geom.Point;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A marker at a fixed offset from the anchor of the factory's editor.
 */
class OffsetRenderable implements Renderable {
  private final OffsetHandleFactory factory;
  private final double dx;
  private final double dy;

  OffsetRenderable(OffsetHandleFactory factory, double dx, double dy) {
    this.factory = factory;
    this.dx = dx;
    this.dy = dy;
  }

  private Point location() {
    // Read from the anchor on every call, so the marker follows the editor, and paint and
    // getBounds always agree.
    Point anchor = OffsetHandleFactory.getOuter(factory).getAnchor();
    return new Point(anchor.x + dx, anchor.y + dy);
  }

  public void paint(Graphics2D g) {
    Point p = location();
    Markers.paintMarker(g, p.x, p.y);
  }

  public Rectangle getBounds() {
    Point p = location();
    return Markers.bounds(p.x, p.y);
  }
}
