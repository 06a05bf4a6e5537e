/*
 * Offers a fresh RealizerReader as the reader for a parse event's element. It does so only when no
 * earlier handler has marked the event handled and canRead accepts the element.
 */
package app.graphml.realizers;

import org.w3c.dom.Element;

import app.io.graphml.input.ParseEvent;
import app.io.graphml.input.ParseEventHandler;

class RealizerNodeHandler implements ParseEventHandler {
  private final RealizerHandlers outer;

  RealizerNodeHandler(RealizerHandlers outer) {
    this.outer = outer;
  }

  public void handle(ParseEvent context) {
    Element container = context.getElement();

    RealizerReader realizer = new RealizerReader();
    if (!context.isHandled()) {
      if (realizer.canRead(container)) {
        context.setReader(realizer);
      }
    }
  }
}
