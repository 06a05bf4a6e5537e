package app.view;

import java.awt.Graphics2D;

/**
 * Sloppy painting with layers.
 */
final class ShapePainterB implements ElementPainter {
  private final LayeredRenderer renderer;

  ShapePainterB(LayeredRenderer renderer, Object unused) {
    this.renderer = renderer;
  }

  public void paintNode(Graphics2D g, int layer, NodeRealizer node) {
    renderer.paintLayeredNodeSloppy(g, layer, node);
  }

  public void paintEdge(Graphics2D g, int layer, EdgeRealizer edge) {
    renderer.paintLayeredEdgeSloppy(g, layer, edge);
  }
}
