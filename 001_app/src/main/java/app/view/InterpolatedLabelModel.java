package app.view;

import app.geom.LayoutSize;
import app.geom.OrientedBox;
import app.layout.EdgeLayout;
import app.layout.LabelModel;
import app.layout.NodeLayout;

/**
 * The label model while a layout is animated: the label is where its
 * {@link InterpolatedLabelParameter} currently is, whatever its owner does.
 */
final class InterpolatedLabelModel implements LabelModel {
  InterpolatedLabelModel(Object unused) {
  }

  public OrientedBox getPlacement(LayoutSize size, NodeLayout node, Object parameter) {
    return ((InterpolatedLabelParameter) parameter).getBox();
  }

  public OrientedBox getPlacement(LayoutSize size, EdgeLayout edge, NodeLayout source, NodeLayout target, Object parameter) {
    return ((InterpolatedLabelParameter) parameter).getBox();
  }
}
