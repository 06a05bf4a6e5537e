package app.view.hierarchy;

import app.geom.Insets;
import java.awt.geom.Rectangle2D;

/**
 * The group part of a group node's realizer: the box its children need, and the border kept
 * around it.
 */
public interface GroupFeature {
  Rectangle2D getMinimalBounds();

  Insets getBorderInsets();

  void setBorderInsets(Insets insets);
}
