package app.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import javax.swing.JComponent;

/**
 * A view of one graph: a component that paints the graph and repaints when the graph asks.
 */
public class Figure extends JComponent implements Overlay {
  private final Graph graph;
  private final GraphRenderer renderer = new LayeredRenderer();
  private final RenderingHints hints = new RenderingHints(null);
  private boolean antialiased = true;

  public Figure(Graph graph) {
    this.graph = graph;
    graph.addOverlay(this);
  }

  public Graph getGraph() {
    return graph;
  }

  public boolean isAntialiased() {
    return antialiased;
  }

  public void setAntialiased(boolean antialiased) {
    this.antialiased = antialiased;
  }

  public RenderingHints getRenderingHints() {
    return hints;
  }

  public void update() {
    repaint();
  }

  public void update(double x, double y, double w, double h) {
    repaint((int) x, (int) y, (int) Math.ceil(w), (int) Math.ceil(h));
  }

  public void refresh() {
    repaint();
  }

  /**
   * Tells the property listeners what kind of update happened, then repaints.
   */
  public void fireUpdate(int kind) {
    firePropertyChange("update", -1, kind);
    repaint();
  }

  protected void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g.create();
    try {
      g2.addRenderingHints(hints);
      if (antialiased) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      }
      renderer.paint(g2, graph);
    } finally {
      g2.dispose();
    }
  }
}
