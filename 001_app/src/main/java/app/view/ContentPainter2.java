/*
 * Declares two painting hooks, background and foreground, each drawing a Graph onto a Graphics2D.
 */
package app.view;

import java.awt.Graphics2D;

public interface ContentPainter2 {
  void paintBackground(Graphics2D g, Graph graph);

  void paintForeground(Graphics2D g, Graph graph);
}
