package app.svg.export;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.batik.svggen.SVGGraphics2D;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.view.EdgeLabel;
import app.view.Graph;
import app.view.NodeLabel;

class SvgExportTest {
  private final Graph graph = new Graph();
  /**
   * JUnit makes a new instance for each test, so each test starts from a fresh pair of nodes
   * joined by one edge. The second node's label is empty.
   */
  private final GraphNode a = graph.createNode(0, 0, 60, 40, "n");
  private final GraphEdge edge = graph.createEdge(a, graph.createNode(200, 0, 60, 40, ""));

  private static Element group(Document doc, String id) {
    NodeList groups = doc.getElementsByTagName("g");
    for (int i = 0; i < groups.getLength(); i++) {
      if (id.equals(((Element) groups.item(i)).getAttribute("id"))) {
        return (Element) groups.item(i);
      }
    }
    return null;
  }

  private static Element textParent(Element group, String text) {
    NodeList texts = group.getElementsByTagName("text");
    for (int i = 0; i < texts.getLength(); i++) {
      if (text.equals(texts.item(i).getTextContent())) {
        return (Element) texts.item(i).getParentNode();
      }
    }
    return null;
  }

  @Test
  void svgzHoldsOneGroupPerNodeAndEdgeWithLabelsInTheirOwnGroups() throws Exception {
    graph.setLabelText(edge, "e");
    NodeLabel nodeLabel = graph.getRealizer(a).getLabel(0);
    EdgeLabel edgeLabel = graph.getRealizer(edge).getLabel(0);
    boolean[] closed = new boolean[1];
    // close only records the call, so the check below shows the exporter finishes the gzip stream
    // without closing the caller's stream.
    ByteArrayOutputStream out = new ByteArrayOutputStream() {
      public void close() { closed[0] = true; }
    };
    new SvgzExporter().writeGzipped(graph, out);

    byte[] bytes = out.toByteArray();
    // 0x1f 0x8b is the gzip magic number.
    assertEquals(0x1f, bytes[0] & 0xff);
    assertEquals(0x8b, bytes[1] & 0xff);
    assertFalse(closed[0]);
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // The external DTD is not loaded, so parsing the SVG needs no network access.
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    Document doc = factory.newDocumentBuilder().parse(new GZIPInputStream(new ByteArrayInputStream(bytes)));
    assertEquals("svg", doc.getDocumentElement().getTagName());

    // Groups are named y.node.<index> and y.edge.<index>, so the second node is y.node.1.
    Element node = group(doc, "y.node.0"), edgeGroup = group(doc, "y.edge.0");
    assertNotNull(group(doc, "y.node.1"));
    // Batik puts each text in a group of its own graphics state, inside the label's group.
    assertSame(node, textParent(node, "n").getParentNode().getParentNode());
    assertSame(edgeGroup, textParent(edgeGroup, "e").getParentNode().getParentNode());
    // Export leaves the same label objects on the realizers.
    assertSame(nodeLabel, graph.getRealizer(a).getLabel(0));
    assertSame(edgeLabel, graph.getRealizer(edge).getLabel(0));
  }

  @Test
  void splitModeGroupsTheLinesOfALabel() throws Exception {
    // The newline splits the label into two text lines.
    graph.getRealizer(a).getLabel(0).setText("x\ny");
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    SVGGraphics2D svg = new SVGGraphics2D(doc);
    Element[] decorated = new Element[1];
    SvgGroupingPainter painter = new SvgGroupingPainter() {
      protected void decorateNodeLabel(NodeLabel label, Element labelElement) {
        decorated[0] = labelElement;
      }
    };
    painter.setGroupingMode(SvgGroupingPainter.MODE_SPLIT_LABELS);
    painter.paintGraph(svg, graph);

    // In split mode, both lines share one parent element. That element is also the one passed to
    // decorateNodeLabel.
    Element lines = textParent(painter.getParentElement(), "x");
    assertSame(decorated[0], lines);
    assertEquals(2, lines.getElementsByTagName("text").getLength());
    assertSame(lines, textParent(painter.getParentElement(), "y"));
  }

  @Test
  void eachLabelModePaintsEveryTextOnce() throws Exception {
    graph.setLabelText(edge, "e");
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    SvgGroupingPainter painter = new SvgGroupingPainter();
    painter.setGroupingMode(SvgGroupingPainter.MODE_EACH_LABEL);
    painter.paintGraph(new SVGGraphics2D(doc), graph);

    NodeList texts = painter.getParentElement().getElementsByTagName("text");
    // Each text appears once: the edge label before the node label. The empty label of the second
    // node produces no text element.
    assertEquals(2, texts.getLength());
    assertEquals("e", texts.item(0).getTextContent());
    assertEquals("n", texts.item(1).getTextContent());
    // Painting leaves the label visible afterwards.
    assertTrue(graph.getRealizer(a).getLabel(0).isVisible());
  }
}
