package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A {@link Painter} over a plain renderable: it has no overlay.
 */
final class PainterAdapter implements Painter {
  private final Renderable renderable;

  PainterAdapter(Renderable renderable) {
    this.renderable = renderable;
  }

  public void paint(Graphics2D g) {
    renderable.paint(g);
  }

  /**
   * A plain renderable has nothing to paint above the graph.
   */
  public void paintOverlay(Graphics2D g) {
  }

  public Rectangle getBounds() {
    return renderable.getBounds();
  }
}
