package app.io.graphml.input;

import org.w3c.dom.Element;

import app.graphml.realizers.RealizerReader;

/**
 * One element met while parsing; the first handler that can read it installs its reader.
 */
public class ParseEvent {
  private final Element element;
  private RealizerReader reader;

  public ParseEvent(Element element) {
    this.element = element;
  }

  public Element getElement() {
    return element;
  }

  public boolean isHandled() {
    // Handled means a reader is set; setting null makes the event unhandled again.
    return reader != null;
  }

  public RealizerReader getReader() {
    return reader;
  }

  /**
   * Replaces any reader already set.
   */
  public void setReader(RealizerReader reader) {
    this.reader = reader;
  }
}
