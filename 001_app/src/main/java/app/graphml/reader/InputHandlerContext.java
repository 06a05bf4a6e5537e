package app.graphml.reader;

import org.w3c.dom.Element;

/**
 * One element offered to the input handlers; it is handled once a result is set.
 */
public class InputHandlerContext {
  private final Element element;
  private Object result;
  /**
   * Kept apart from result, so a null result still counts as handled.
   */
  private boolean handled;

  public InputHandlerContext(Element element) {
    this.element = element;
  }

  public Element getElement() {
    return element;
  }

  public boolean isHandled() {
    return handled;
  }

  public Object getResult() {
    return result;
  }

  /**
   * Setting any result, even null, marks the element handled for good.
   */
  public void setResult(Object result) {
    this.result = result;
    this.handled = true;
  }
}
