package app.view;

import java.awt.Graphics2D;

/**
 * Full painting with layers.
 */
final class NodePainterAdapter implements ElementPainter {
  private final LayeredRenderer renderer;

  NodePainterAdapter(LayeredRenderer renderer, Object unused) {
    this.renderer = renderer;
  }

  public void paintNode(Graphics2D g, int layer, NodeRealizer node) {
    renderer.paintLayeredNode(g, layer, node);
  }

  public void paintEdge(Graphics2D g, int layer, EdgeRealizer edge) {
    renderer.paintLayeredEdge(g, layer, edge);
  }
}
