package app.view;

import java.awt.Graphics2D;

/**
 * Paints the nodes or the edges of a graph.
 */
public interface GraphPainter {
  /**
   * Nodes and edges are separate calls, so the caller chooses the order.
   */
  void paintNodes(Graphics2D g, Graph graph);

  void paintEdges(Graphics2D g, Graph graph);
}
