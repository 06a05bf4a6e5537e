package app.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listener that moves the GraphView from the old to the new graph when the "Graph2D" property
 * changes.
 */
class GraphPropertyListener implements PropertyChangeListener {
  private final GraphView graphView;

  GraphPropertyListener(GraphView graphView) {
    this.graphView = graphView;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    // Reacts only to the "Graph2D" property; a null old graph skips detaching, but the new graph
    // is always attached, even if null.
    if ("Graph2D".equals(evt.getPropertyName())) {
      Graph oldGraph = (Graph) evt.getOldValue();
      Graph newGraph = (Graph) evt.getNewValue();
      if (oldGraph != null) {
        graphView.detachGraph(oldGraph);
      }
      graphView.attachGraph(newGraph);
      // Refreshed after attaching so the view shows the new graph at once.
      graphView.updateView();
    }
  }
}
