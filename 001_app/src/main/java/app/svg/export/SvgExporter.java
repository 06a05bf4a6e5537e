package app.svg.export;

import app.view.Graph;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;

/**
 * Saves a graph as an SVG document, painted by an SvgGroupingPainter: each node and edge in its
 * own group element.
 */
public class SvgExporter {
  /**
   * Writes the graph as plain SVG (UTF-8), its bounding box at the origin. The stream stays open.
   */
  public void writeGzipped(Graph graph, OutputStream out) throws IOException {
    Document document;
    try {
      document = DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation()
          .createDocument("http://www.w3.org/2000/svg", "svg", null);
    } catch (ParserConfigurationException e) {
      // A parser setup failure surfaces as an IOException, the one exception this method declares.
      throw new IOException(e);
    }
    SVGGraphics2D svg = new SVGGraphics2D(document);
    Rectangle box = graph.getBoundingBox();
    // Example: a box at (-50, 20) of size 300 x 200 gives a 300 x 200 canvas, its contents shifted
    // by (50, -20).
    svg.setSVGCanvasSize(new Dimension(box.width, box.height));
    svg.translate(-box.x, -box.y);
    new SvgGroupingPainter().paintGraph(svg, graph);
    Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
    // Streams the whole document, with styles as CSS and no escaping of text.
    svg.stream(svg.getRoot(), writer, true, false);
    // The writer buffers, so it is flushed; it is not closed, so the caller's stream stays open.
    writer.flush();
  }
}
