package app.view;

import java.awt.Graphics2D;

/**
 * A renderable that also paints an overlay above the graph.
 */
public interface Painter extends Renderable {
  void paintOverlay(Graphics2D g);
}
