package app.view;

import java.util.EventObject;

/**
 * Tells a {@link NodeEventHandler} about a change of a node.
 */
public class NodeEvent extends EventObject {
  public NodeEvent(Object source) {
    super(source);
  }
}
