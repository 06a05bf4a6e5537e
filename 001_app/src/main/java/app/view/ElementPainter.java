package app.view;

import java.awt.Graphics2D;

/**
 * Paints one node or edge for a {@link LayeredRenderer}, on a layer (-1 when not layered).
 */
interface ElementPainter {
  /**
   * The graphics may be shared across calls, so set state is visible to later elements.
   */
  void paintNode(Graphics2D g, int layer, NodeRealizer node);

  void paintEdge(Graphics2D g, int layer, EdgeRealizer edge);
}
