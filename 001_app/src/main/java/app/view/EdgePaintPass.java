package app.view;

import java.awt.Graphics2D;

/**
 * The edge pass: walks the edge painter's items and paints the edges.
 */
final class EdgePaintPass implements PaintPass {
  private final CanvasPainter canvas;

  /**
   * The second argument is not kept.
   */
  EdgePaintPass(CanvasPainter canvas, Object unused) {
    this.canvas = canvas;
  }

  public ItemPainter getPainter() {
    return canvas.getEdgePainter();
  }

  /**
   * The edge pass paints no nodes, so the node overload does nothing.
   */
  public void paint(Graphics2D g, NodeRealizer node) {
  }

  public void paint(Graphics2D g, EdgeRealizer edge) {
    canvas.paintEdge(g, edge);
  }
}
