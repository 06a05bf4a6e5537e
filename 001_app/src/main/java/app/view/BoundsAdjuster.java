package app.view;

import app.layout.GraphLayout;
import app.reflect.BaseGraph;
import java.awt.geom.Rectangle2D;

/**
 * Fits the area a layout animation shows: gets the box of the new layout and may change it in
 * place.
 */
public interface BoundsAdjuster {
  /**
   * The result is the area shown; it may be the given box itself, changed in place.
   */
  Rectangle2D adjust(BaseGraph graph, GraphLayout layout, Rectangle2D bounds);
}
