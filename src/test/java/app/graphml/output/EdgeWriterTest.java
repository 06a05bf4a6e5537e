package app.graphml.output;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;

import app.reflect.GraphEdge;
import app.view.Graph;

class EdgeWriterTest {
  @Test
  void edgeIsWrittenWithLabelAndScaledPortOffsets() throws Exception {
    Graph graph = new Graph();
    GraphEdge edge = graph.createEdge(graph.createNode(0, 0, 30, 20, ""), graph.createNode(100, 0, 30, 20, ""));
    graph.setLabelText(edge, "e");
    graph.getRealizer(edge).getSourcePort().setLocation(15, 0);
    StringWriter out = new StringWriter();
    new EdgeWriter().write(edge, new GmlWriter(out));
    // The port x of 15 over half the 30-wide node gives xSource 1.0. The default target port
    // writes no entry.
    assertEquals("source 0\ntarget 1\nlabel \"e\"\nedgeAnchor [\n  xSource 1.0\n]\n", out.toString());
  }
}
