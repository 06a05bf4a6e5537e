package app.view;

import app.geom.LayoutSize;
import app.geom.OrientedBox;
import app.geom.Point;
import app.layout.EdgeLayout;
import app.layout.LabelModel;
import app.layout.NodeLayout;

/**
 * The placement every label has unless it is given another model: the parameter is the offset of
 * the label's centre from the node's centre, or from the middle between the edge's two ends; null
 * centres it there.
 */
final class OffsetLabelModel implements LabelModel {
  static final OffsetLabelModel INSTANCE = new OffsetLabelModel();

  public OrientedBox getPlacement(LayoutSize size, NodeLayout node, Object parameter) {
    return around(node.getX() + node.getWidth() / 2, node.getY() + node.getHeight() / 2, size, parameter);
  }

  public OrientedBox getPlacement(LayoutSize size, EdgeLayout edge, NodeLayout source, NodeLayout target, Object parameter) {
    // The edge's end points are offsets from the centres of its nodes.
    double sx = source.getX() + source.getWidth() / 2 + edge.getSourcePoint().x;
    double sy = source.getY() + source.getHeight() / 2 + edge.getSourcePoint().y;
    double tx = target.getX() + target.getWidth() / 2 + edge.getTargetPoint().x;
    double ty = target.getY() + target.getHeight() / 2 + edge.getTargetPoint().y;
    // With centres (0, 0) and (100, 0) and zero end offsets, the label centres at (50, 0). A 20 by
    // 10 label then gets its corner at (40, -5).
    return around((sx + tx) / 2, (sy + ty) / 2, size, parameter);
  }

  private static OrientedBox around(double cx, double cy, LayoutSize size, Object parameter) {
    // Anything but a Point, null included, leaves the label centred.
    if (parameter instanceof Point) {
      cx += ((Point) parameter).x;
      cy += ((Point) parameter).y;
    }
    return new OrientedBox(cx - size.getWidth() / 2, cy - size.getHeight() / 2, size.getWidth(), size.getHeight());
  }
}
