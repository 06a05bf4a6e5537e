package app.view;

import java.util.EventObject;

/**
 * One step of a node interaction handed to a {@link NodeHandler}.
 */
public class HandlerEvent extends EventObject {
  public HandlerEvent(Object source) {
    super(source);
  }
}
