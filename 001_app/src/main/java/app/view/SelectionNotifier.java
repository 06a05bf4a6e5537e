package app.view;

import java.util.ArrayList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tells its listeners once for each batch of selection changes of a graph.
 */
public class SelectionNotifier {
  private final Graph graph;
  private final ArrayList listeners = new ArrayList();

  public SelectionNotifier(Graph graph) {
    this.graph = graph;
    SelectionAdapter adapter = new SelectionAdapter(this);
    graph.addGraphSelectionListener(adapter);
    graph.addGraphListener((app.reflect.GraphListener) adapter);
  }

  public void addChangeListener(ChangeListener listener) {
    listeners.add(listener);
  }

  void fireSelectionChanged() {
    ChangeEvent event = new ChangeEvent(graph);
    Object[] all = listeners.toArray();
    for (int i = 0; i < all.length; i++) {
      ((ChangeListener) all[i]).stateChanged(event);
    }
  }
}
