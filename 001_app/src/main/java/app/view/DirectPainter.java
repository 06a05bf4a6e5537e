package app.view;

import java.awt.Graphics2D;

/**
 * Full painting without layers.
 */
final class DirectPainter implements ElementPainter {
  private final LayeredRenderer renderer;

  DirectPainter(LayeredRenderer renderer, Object unused) {
    this.renderer = renderer;
  }

  /**
   * Paints the whole node whatever the layer, so a call per layer paints it again each time.
   */
  public void paintNode(Graphics2D g, int layer, NodeRealizer node) {
    renderer.paintNode(g, node);
  }

  public void paintEdge(Graphics2D g, int layer, EdgeRealizer edge) {
    renderer.paintEdge(g, edge);
  }
}
