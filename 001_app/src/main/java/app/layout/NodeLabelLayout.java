package app.layout;

import app.geom.OrientedBox;

/**
 * The placement of a node label in a layout.
 */
public interface NodeLabelLayout {
  /**
   * The label's box, which may be rotated.
   */
  OrientedBox getBounds();

  Object getModelParameter();

  LabelModel getLabelModel();
}
