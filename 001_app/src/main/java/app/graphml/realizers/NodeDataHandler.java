/*
 * Writes an EdgeRealizer item during GraphML serialization using the single fallback serializer
 * from SerializerFactory, rather than a list of candidates. The element is opened with the
 * serializer's prefix, name and namespace, filled with attributes before content, and closed here.
 */
package app.graphml.realizers;

import app.graphml.writer.GraphMLWriteException;
import app.io.graphml.output.SerializationEvent;
import app.io.graphml.output.SerializationHandler;
import app.graphml.writer.WriteContext;
import app.graphml.writer.XmlWriter;
import app.view.EdgeRealizer;

class NodeDataHandler implements SerializationHandler {
  private final RealizerHandlers outer;

  NodeDataHandler(RealizerHandlers outer) throws GraphMLWriteException {
    this.outer = outer;
  }

  public void handle(SerializationEvent context) throws GraphMLWriteException {
    WriteContext handleIoContext = context.getContext();

    Object data = context.getItem();

    // Other item types leave the event untouched.
    if (data instanceof EdgeRealizer) {
      EdgeRealizer realizer = (EdgeRealizer) data;

      XmlWriter outputHandler = handleIoContext.getWriter();
      FallbackEdgeRealizerSerializer serializer = SerializerFactory.getFallbackSerializer();
      // When shouldWrite refuses, no element is written and setHandled is not called.
      if (serializer.shouldWrite(realizer, handleIoContext)) {
        outputHandler.writeStartElement(serializer.getNamespacePrefix(), serializer.getElementName(), serializer.getNamespaceUri());
        serializer.writeAttributes(realizer, outputHandler, handleIoContext);
        serializer.writeContent(realizer, outputHandler, handleIoContext);
        outputHandler.writeEndElement();
        context.setHandled(true);
      }
    }
  }
}
