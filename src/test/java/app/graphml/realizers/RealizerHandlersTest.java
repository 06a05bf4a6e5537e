package app.graphml.realizers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.graphml.reader.InputHandlerContext;
import app.graphml.reader.ParseContext;
import app.graphml.writer.OutputHandlerContext;
import app.graphml.writer.WriteContext;
import app.graphml.writer.XmlWriter;
import app.io.graphml.input.ParseEvent;
import app.io.graphml.output.SerializationEvent;
import app.reflect.GraphNode;
import app.view.DefaultEdgeRealizer;
import app.view.EdgeLabel;
import app.view.EdgeRealizer;
import app.view.Graph;

class RealizerHandlersTest {
  private static final String NS = "http://www.yworks.com/xml/graphml";
  private static final String IGNORE = "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS";

  private Document doc;

  /**
   * Each call replaces doc, so written() reads the document of the latest context only. The flag
   * is stored under the IGNORE key.
   */
  private WriteContext context(boolean ignoreUnknown) throws Exception {
    doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    return new WriteContext(new XmlWriter(doc), Collections.singletonMap(IGNORE, ignoreUnknown));
  }

  private Element written() {
    return doc.getDocumentElement();
  }

  @Test
  void unknownEdgeRealizersGoThroughTheFallbackOnlyWhenAllowed() throws Exception {
    // With the flag set, an edge realizer that has no registered serializer is written by the
    // fallback. The fallback puts a comment naming the unknown type as the first child.
    SerializationEvent event = new SerializationEvent(context(true), new DefaultEdgeRealizer());
    new NodeDataHandler(new RealizerHandlers()).handle(event);
    assertTrue(event.isHandled());
    assertEquals(NS, written().getNamespaceURI());
    assertEquals("FallbackEdgeRealizer", written().getLocalName());
    assertTrue(((Comment) written().getFirstChild()).getData().contains("unknown EdgeRealizer"));

    // Without the flag, the event stays unhandled and nothing is written, so the fresh document
    // has no root element.
    event = new SerializationEvent(context(false), new DefaultEdgeRealizer());
    new NodeDataHandler(new RealizerHandlers()).handle(event);
    assertFalse(event.isHandled());
    assertNull(written());
  }

  @Test
  void knownRealizersAreWrittenByTheirSerializers() throws Exception {
    EdgeRealizer spline = new b.B.i8();
    spline.addLabel(new EdgeLabel("s"));
    OutputHandlerContext edge = new OutputHandlerContext(context(false), spline);
    new LabelModelWriter(new RealizerSerializerManager()).write(edge);
    assertTrue(edge.isHandled());
    assertEquals("y:SplineEdge", written().getTagName());
    // The label is written as the first child of the realizer element, with its text in the text
    // attribute.
    assertEquals("s", ((Element) written().getFirstChild()).getAttribute("text"));

    Graph graph = new Graph();
    // The node has width 30. The serializer writes it as a double, hence "30.0".
    GraphNode node = graph.createNode(10, 20, 30, 40, "n");
    SerializationEvent event = new SerializationEvent(context(false), graph.getRealizer(node));
    new ListNodeHandler(new RealizerHandlers()).handle(event);
    assertTrue(event.isHandled());
    assertEquals("ShapeNode", written().getLocalName());
    assertEquals("30.0", ((Element) written().getFirstChild()).getAttribute("width"));
  }

  @Test
  void unknownLabelConfigurationIsMappedToTheDefault() throws Exception {
    EdgeLabel label = new EdgeLabel("l");
    ConfigurationAttributeHandler handler = new ConfigurationAttributeHandler(new RealizerSerializerManager());
    // An unknown configuration name is kept on the label and also registered with the label
    // factory.
    handler.handle(label, TableAndLabelModelTest.parse("<EdgeLabel configuration='Foo'/>").getDocumentElement(), null);
    assertEquals("Foo", label.getConfiguration());
    assertTrue(EdgeLabel.getFactory().getConfigurations().contains("Foo"));

    EdgeLabel known = new EdgeLabel("k");
    // Once Foo is registered, the same element leaves a new label's configuration at null.
    handler.handle(known, TableAndLabelModelTest.parse("<EdgeLabel configuration='Foo'/>").getDocumentElement(), null);
    assertNull(known.getConfiguration());
  }

  @Test
  void labelModelAndRealizerElementsAreRecognised() throws Exception {
    Element model = TableAndLabelModelTest.parse("<y:LabelModel xmlns:y='" + NS + "' distance='4'/>").getDocumentElement();
    InputHandlerContext fresh = new InputHandlerContext(model);
    new LabelModelReader(new RealizerSerializerManager()).process(fresh);
    assertTrue(fresh.getResult() instanceof LabelModelParser);
    // A context that already holds a result keeps it. The reader sets a result only when none is
    // present.
    InputHandlerContext handled = new InputHandlerContext(model);
    handled.setResult("earlier");
    new LabelModelReader(new RealizerSerializerManager()).process(handled);
    assertEquals("earlier", handled.getResult());

    ParseEvent event = new ParseEvent(model);
    new RealizerNodeHandler(new RealizerHandlers()).handle(event);
    assertNotNull(event.getReader());

    Graph graph = new Graph();
    // The graph supplies the default edge realizer that the fallback reads from.
    ParseContext context = () -> graph;
    // The fallback returns a new instance of the default edge realizer's class, never the default
    // object itself.
    EdgeRealizer copy = FallbackEdgeRealizerSerializer.getInstance().readRealizer(model, context);
    assertNotSame(graph.getDefaultEdgeRealizer(), copy);
    assertSame(graph.getDefaultEdgeRealizer().getClass(), copy.getClass());
  }
}
