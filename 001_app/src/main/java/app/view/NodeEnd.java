package app.view;

import app.geom.Point;

/**
 * A segment end at an end node of the edge.
 */
abstract class NodeEnd extends SegmentEnd {
  final NodeRealizer node;

  NodeEnd(NodeRealizer node, Point point, byte direction) {
    super(point, direction);
    this.node = node;
  }

  Object getXReference() {
    return node;
  }

  Object getYReference() {
    return node;
  }
}
