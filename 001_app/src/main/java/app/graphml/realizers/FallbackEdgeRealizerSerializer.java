package app.graphml.realizers;

import app.graphml.reader.GraphMLParseException;
import app.graphml.reader.ParseContext;
import app.graphml.writer.GraphMLWriteException;
import app.graphml.writer.WriteContext;
import app.graphml.writer.XmlWriter;
import app.reflect.BaseGraph;
import app.util.Log;
import app.view.EdgeRealizer;
import app.view.Graph;

import org.w3c.dom.Node;

/**
 * A fallback serializer that is used to store any kind of unknown edge
 * realizers. The serializer writes out a warning but stores information
 * on the edge realizer.
 */
public final class FallbackEdgeRealizerSerializer extends AbstractEdgeRealizerSerializer {

    /**
     * Single shared instance. The constructor is private, so getInstance is the only way to obtain
     * it.
     */
    private static final FallbackEdgeRealizerSerializer instance =
            new FallbackEdgeRealizerSerializer();

    private FallbackEdgeRealizerSerializer() {
        //singleton
    }

    public static FallbackEdgeRealizerSerializer getInstance() {
        return instance;
    }

    public String getElementName() {
        return "FallbackEdgeRealizer";
    }

    public String getNamespaceUri() {
        return "http://www.yworks.com/xml/graphml";
    }

    public Class getRealizerClass() {
        // this class serves as fallback and doesn't have to claim responsibility
        // for any realizer type.
        return null;
    }

    public void parseInto(
            EdgeRealizer realizer,
            Node realizerNode,
            ParseContext context) throws GraphMLParseException {
        // Logged before delegating, so the element name is recorded even if the base parsing
        // throws.
        Log.info("Using FallbackEdgeRealizerSerializer for unknown element " +
                realizerNode.getNamespaceURI() + ":" + realizerNode.getLocalName());
        super.parseInto(realizer, realizerNode, context);
    }

    public void writeContent(final EdgeRealizer er, XmlWriter w, WriteContext context) throws GraphMLWriteException {
        // The comment is written after the base content, so it follows whatever the base
        // serializer produced.
        super.writeContent(er, w, context);
        w.writeComment("FallbackEdgeRealizerSerializer for unknown EdgeRealizer " + er.getClass());
        Log.info("Using FallbackEdgeRealizerSerializer for unknown EdgeRealizer " + er.getClass());
    }

    public boolean shouldWrite(final EdgeRealizer er, final WriteContext context) {
        // Whether to write depends only on this context property. The realizer itself is not
        // inspected.
        return ContextProperties.getBoolean(context, "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS");
    }

    public EdgeRealizer readRealizer(final Node er, ParseContext parserContext) throws GraphMLParseException {
        BaseGraph graph = parserContext.getGraph();
        // Only a Graph supplies a default edge realizer. Any other graph type falls back to the
        // base reading, which uses the element.
        if (graph instanceof Graph) {
            // use a copy of the graph's default edge realizer
            return ((Graph) graph).getDefaultEdgeRealizer().createCopy();
        } else {
            return super.readRealizer(er, parserContext);
        }
    }
}
