package app.view;

import app.geom.Point;

/**
 * A segment end at the port of an edge: it moves the edge's end on the node, and never off it.
 */
class PortEnd extends NodeEnd {
  private final Port port;
  private final double startX;
  private final double startY;

  PortEnd(NodeRealizer node, Port port, Point point, byte direction) {
    super(node, point, direction);
    this.port = port;
    // The port's place at construction is the base that moveTo adds to.
    this.startX = port.getX();
    this.startY = port.getY();
  }

  /** An end bound to a port of its node stays where it is. */
  boolean isMovable() {
    EdgeRealizer edge = port.getOwner();
    // Movable only with a node, and only while the edge has no PortItem at the port's end.
    return node != null && (edge == null
        || (edge.getSourcePort() == port ? PortItem.getSourcePort(edge) : PortItem.getTargetPort(edge)) == null);
  }

  /** Where the end would be after the offset, kept within the node. */
  Point getMovedPoint(double dx, double dy) {
    // Bit 1 lets x follow the drag and bit 2 lets y, so direction 3 frees both.
    double x = (direction & 1) != 0 ? getPoint().x + dx : getPoint().x;
    double y = (direction & 2) != 0 ? getPoint().y + dy : getPoint().y;
    // Clamped to the node's box. For a node spanning x 0 to 30, an x of 40 becomes 30.
    return new Point(Math.max(node.getX(), Math.min(node.getX() + node.getWidth(), x)),
        Math.max(node.getY(), Math.min(node.getY() + node.getHeight(), y)));
  }

  void moveTo(double x, double y) {
    // The port moves by the distance from the current end point to (x, y).
    port.setLocation(startX + x - getPoint().x, startY + y - getPoint().y);
  }
}
