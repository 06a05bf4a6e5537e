/*
 * Writes an item only when it is a NodeRealizer, using the one node realizer serializer from
 * SerializerRegistry. If that serializer's shouldWrite accepts the item, it writes a start element
 * with the serializer's prefix, name and namespace, then the attributes, the content and the end
 * element, and the context is marked handled.
 */
package app.graphml.realizers;

import app.graphml.writer.GraphMLWriteException;
import app.graphml.writer.OutputHandler;
import app.graphml.writer.OutputHandlerContext;
import app.graphml.writer.WriteContext;
import app.graphml.writer.XmlWriter;
import app.view.NodeRealizer;

/**
 * Helper IO handler that writes out node realizers with the registered node realizer serializer.
 */
class EdgeLabelWriter implements OutputHandler {
    private final RealizerSerializerManager owner;

    /**
     * Creates a new instance.
     */
    EdgeLabelWriter( RealizerSerializerManager owner ) throws GraphMLWriteException {
        this.owner = owner;
    }

    public void write(OutputHandlerContext ioHandlerContext) throws GraphMLWriteException {
        final WriteContext ioContext = ioHandlerContext.getContext();
        final Object edgeLabel = ioHandlerContext.getItem();
        if (edgeLabel instanceof NodeRealizer) {
            final XmlWriter w = ioContext.getWriter();
            NodeRealizer el = (NodeRealizer) edgeLabel;
            NodeRealizerSerializer lm = SerializerRegistry.getNodeRealizerSerializer();
            // When shouldWrite refuses, nothing is written and the context stays unhandled.
            if (lm.shouldWrite(el, ioContext)) {
                w.writeStartElement(lm.getNamespacePrefix(), lm.getElementName(), lm.getNamespaceUri());
                lm.writeAttributes(el, w, ioContext);
                lm.writeContent(el, w, ioContext);
                w.writeEndElement();
                ioHandlerContext.setHandled(true);
            }
        }
    }
}
