package app.view;

import java.awt.Graphics2D;

/**
 * Paints a whole graph, in full or sloppily.
 */
public interface GraphRenderer {
  /**
   * Figure calls this with its world transform already set on g.
   */
  void paint(Graphics2D g, Graph graph);

  void paintSloppy(Graphics2D g, Graph graph);
}
