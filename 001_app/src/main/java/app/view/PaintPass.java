package app.view;

import java.awt.Graphics2D;

/**
 * One pass of a {@link CanvasPainter}: the items it walks and what it paints of them.
 */
interface PaintPass {
  ItemPainter getPainter();

  void paint(Graphics2D g, NodeRealizer node);

  void paint(Graphics2D g, EdgeRealizer edge);
}
