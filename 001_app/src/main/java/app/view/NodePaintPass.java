package app.view;

import java.awt.Graphics2D;

/**
 * The node pass: walks the node painter's items and paints the nodes.
 */
final class NodePaintPass implements PaintPass {
  private final CanvasPainter canvas;

  NodePaintPass(CanvasPainter canvas, Object unused) {
    this.canvas = canvas;
  }

  public ItemPainter getPainter() {
    return canvas.getNodePainter();
  }

  public void paint(Graphics2D g, NodeRealizer node) {
    canvas.paintNode(g, node);
  }

  public void paint(Graphics2D g, EdgeRealizer edge) {
  }
}
