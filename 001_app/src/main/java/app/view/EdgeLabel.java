package app.view;

import app.geom.Point;
import app.layout.EdgeLabelLayout;
import app.reflect.GraphEdge;

/**
 * The label of an edge, placed around the middle between the edge's two end points.
 */
public class EdgeLabel extends LabelItem implements EdgeLabelLayout {
  private Element3 owner;

  public EdgeLabel(String text) {
    super(text);
  }

  void setOwner(Element3 owner) {
    this.owner = owner;
  }

  public Element3 getRealizer() {
    return owner;
  }

  public GraphEdge getEdge() {
    return owner == null ? null : owner.getEdge();
  }

  Point referencePoint() {
    if (owner == null) {
      return Point.ORIGIN;
    }
    java.awt.geom.Point2D s = owner.getSourceEndPoint();
    java.awt.geom.Point2D t = owner.getTargetEndPoint();
    return new Point((s.getX() + t.getX()) / 2, (s.getY() + t.getY()) / 2);
  }
}
