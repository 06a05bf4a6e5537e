package app.view;

import java.beans.PropertyChangeEvent;

/**
 * A property change of a graph or of one of its items, the subject.
 */
public class GraphEvent extends PropertyChangeEvent {
  private final Object subject;

  public GraphEvent(Graph graph, Object subject, String property, Object oldValue,
      Object newValue) {
    super(graph, property, oldValue, newValue);
    this.subject = subject;
  }

  public Graph getGraph() {
    // The constructor takes only a Graph as source, so this cast holds.
    return (Graph) getSource();
  }

  public Object getSubject() {
    return subject;
  }
}
