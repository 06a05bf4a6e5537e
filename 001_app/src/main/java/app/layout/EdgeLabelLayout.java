package app.layout;

import app.geom.OrientedBox;

/**
 * The placement of an edge label in a layout.
 */
public interface EdgeLabelLayout extends LabelLayout {
  OrientedBox getBounds();

  /**
   * Its type depends on the label model that interprets it.
   */
  Object getModelParameter();

  LabelModel getLabelModel();
}
