/*
 * Output handler for EdgeRealizer items. It walks the serializers registered with the owning
 * manager in the order getSerializers returns them. The first one whose shouldWrite accepts the
 * realizer writes a complete element, and then the context is marked handled.
 */
package app.graphml.realizers;

import app.graphml.writer.GraphMLWriteException;
import app.graphml.writer.OutputHandler;
import app.graphml.writer.OutputHandlerContext;
import app.graphml.writer.WriteContext;
import app.graphml.writer.XmlWriter;
import app.view.EdgeRealizer;

/**
 * Helper IO handler that writes out edge realizers with the first registered serializer that accepts them.
 */
class LabelModelWriter implements OutputHandler {
    private final RealizerSerializerManager owner;

    /**
     * Creates a new instance.
     */
    LabelModelWriter( RealizerSerializerManager owner ) throws GraphMLWriteException {
        this.owner = owner;
    }

    public void write(OutputHandlerContext ioHandlerContext) throws GraphMLWriteException {
        final WriteContext ioContext = ioHandlerContext.getContext();
        final Object element = ioHandlerContext.getItem();
        if (element instanceof EdgeRealizer) {
            final XmlWriter w = ioContext.getWriter();
            final EdgeRealizer realizer = (EdgeRealizer) element;
            // Order matters: a serializer earlier in the list that accepts a realizer shadows
            // every later one. If none accepts, nothing is written and the context stays
            // unhandled.
            for (EdgeRealizerSerializer labelModel : RealizerSerializerManager.getSerializers(owner)) {
                if (labelModel.shouldWrite(realizer, ioContext)) {
                    //serializer accepts the realizer and can write it
                    w.writeStartElement(labelModel.getNamespacePrefix(), labelModel.getElementName(), labelModel.getNamespaceUri());
                    labelModel.writeAttributes(realizer, w, ioContext);
                    labelModel.writeContent(realizer, w, ioContext);
                    w.writeEndElement();
                    //mark as handled
                    ioHandlerContext.setHandled(true);
                    // Stopping after the first match gives each realizer at most one element.
                    break;
                }
            }
        }
    }
}
