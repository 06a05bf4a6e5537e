package app.layout;

import app.geom.LayoutSize;
import app.geom.OrientedBox;

/**
 * Says where a label of a given size goes for a model parameter: around a node, or along an edge
 * between its end nodes.
 */
public interface LabelModel {
  OrientedBox getPlacement(LayoutSize size, NodeLayout node, Object parameter);

  /**
   * Places an edge label using the edge's route and both end nodes.
   */
  OrientedBox getPlacement(LayoutSize size, EdgeLayout edge, NodeLayout source, NodeLayout target, Object parameter);
}
