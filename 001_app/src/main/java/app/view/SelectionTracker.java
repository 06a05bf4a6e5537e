package app.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Waits until the selection of a graph has rested for the delay, then hands the last node
 * selection event (mode 1) or edge selection event (mode 2) to selectionSettled.
 */
public class SelectionTracker {
  private final Graph graph;
  private final int mode;
  private final int delay;

  public SelectionTracker(Graph graph, int mode, int delay) {
    this.graph = graph;
    this.mode = mode;
    this.delay = delay;
    graph.addGraphSelectionListener(new SelectionDelay(this));
  }

  public Graph getGraph() {
    return graph;
  }

  public int getMode() {
    return mode;
  }

  public int getDelay() {
    return delay;
  }

  /**
   * Called on the event thread with the last event of a resting selection.
   */
  protected void selectionSettled(ValueEvent event) {
  }
}
