package app.view;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;

/**
 * Helper class that listens to selection changes of a graph and wraps
 * each adjacent selection change into one "selectionChanged" event.
 */
public class SelectionListener implements GraphSelectionListener, GraphListener {

  int depth = 0;
  boolean pending = false;

  /**
   * Implementation of the Graph2DSelectionListener -- callback method that handles
   * selection changes from the view side.
   */
  public void onGraph2DSelectionEvent(final ValueEvent event) {
    // Every change is marked pending; it is published at once only when no batch is open.
    pending = true;
    if (depth == 0) {
      selectionChanged(event.getGraph());
      pending = false;
    }
  }

  /**
   * Implementation of the GraphListener -- callback method that handles
   * changes from the model side.
   */
  public void onGraphEvent(final GraphEvent event) {
    switch (event.getType()) {
      case 0:
      case 1:
      case 3:
      case 5:
      case 6:
      case 7:
      case 10:
      case 11:
        break;

      case 12:
        // a batch of changes begins
        ++depth;
        if (!NodeRealizer.altMode) return;
        // fall through
      case 13:
        // a batch of changes ends: publish a pending change
        --depth;
        if (pending == false) return;
        if (depth != 0) return;

        selectionChanged((Graph) event.getSource());
        pending = false;
        if (!NodeRealizer.altMode) return;
        break;

      default:
        // Unlisted event types neither mark nor publish a change.
        return;
    }

    // Mark the change and publish it unless inside a batch.
    pending = true;
    if (depth == 0) {
      selectionChanged((Graph) event.getSource());
      pending = false;
    }
  }

  /**
   * Override this method to handle changes of the selection.
   */
  protected void selectionChanged(Graph graph) { }
}
