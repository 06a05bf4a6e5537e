/*
 * Serializes a NodeRealizer item during GraphML writing, choosing among the serializers registered
 * with the enclosing RealizerHandlers. The chosen serializer supplies the element name and
 * namespace, then its attributes and then its content. The handler opens and closes that element
 * itself, so an accepted realizer yields exactly one wrapping element.
 */
package app.graphml.realizers;

import app.graphml.writer.GraphMLWriteException;
import app.io.graphml.output.SerializationEvent;
import app.io.graphml.output.SerializationHandler;
import app.graphml.writer.WriteContext;
import app.graphml.writer.XmlWriter;
import app.view.NodeRealizer;

class ListNodeHandler implements SerializationHandler {
  private final RealizerHandlers outer;

  ListNodeHandler(RealizerHandlers outer) throws GraphMLWriteException {
    this.outer = outer;
  }

  // writes the item with the first registered serializer that accepts it
  public void handle(SerializationEvent context) throws GraphMLWriteException {
    WriteContext handleIoContext = context.getContext();

    Object data = context.getItem();

    // Items of any other type are passed over without marking the event.
    if (data instanceof NodeRealizer) {
      NodeRealizer nr = (NodeRealizer) data;

      XmlWriter outputHandler = handleIoContext.getWriter();

      // If no serializer accepts the realizer, nothing is written and the event stays unhandled.
      for (NodeRealizerSerializer serializer : RealizerHandlers.getSerializers(outer)) {
        if (serializer.shouldWrite(nr, handleIoContext)) {
          outputHandler.writeStartElement(serializer.getNamespacePrefix(), serializer.getElementName(), serializer.getNamespaceUri());
          serializer.writeAttributes(nr, outputHandler, handleIoContext);
          serializer.writeContent(nr, outputHandler, handleIoContext);
          outputHandler.writeEndElement();
          context.setHandled(true);
          break;
        }
      }
    }
  }
}
