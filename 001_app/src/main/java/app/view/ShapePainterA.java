package app.view;

import java.awt.Graphics2D;

/**
 * Sloppy painting without layers.
 */
final class ShapePainterA implements ElementPainter {
  private final LayeredRenderer renderer;

  ShapePainterA(LayeredRenderer renderer, Object unused) {
    this.renderer = renderer;
  }

  public void paintNode(Graphics2D g, int layer, NodeRealizer node) {
    renderer.paintNodeSloppy(g, node);
  }

  public void paintEdge(Graphics2D g, int layer, EdgeRealizer edge) {
    renderer.paintEdgeSloppy(g, edge);
  }
}
