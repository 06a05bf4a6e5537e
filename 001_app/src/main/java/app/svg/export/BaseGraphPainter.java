package app.svg.export;

import app.reflect.GraphCursor;
import app.reflect.NodeCursor;
import app.view.NodeRealizer;
import app.view.EdgeRealizer;
import app.view.Graph;

import java.awt.Graphics2D;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Element;

/**
 * Paints a graph into an SVG document through Batik's SVGGraphics2D: the edges first, then the
 * nodes, all into a new group element. setCurrentElement sends what is painted next into another
 * group element.
 */
public class BaseGraphPainter {
  private static final String SVG_NAMESPACE = "http://www.w3.org/2000/svg";

  private SVGGraphics2D svg;
  private Element current;

  public BaseGraphPainter() {
  }

  public void paintGraph(Graphics2D graphics, Graph graph) {
    paint(graphics, graph, false);
  }

  /**
   * Paints only the selected edges and nodes.
   */
  public void paintGraphSelected(Graphics2D graphics, Graph graph) {
    paint(graphics, graph, true);
  }

  private void paint(Graphics2D graphics, Graph graph, boolean selectedOnly) {
    // The graphics must be Batik's SVGGraphics2D, or this throws ClassCastException. createElement
    // and setCurrentElement rely on this field, so they work only once painting has begun.
    svg = (SVGGraphics2D) graphics;
    // A fresh group for each call, so each painting lands in its own group.
    setCurrentElement(createElement("g"));
    // Edges are painted before nodes, so nodes cover the edge ends.
    for (GraphCursor c = graph.edges(); c.ok(); c.next()) {
      if (!selectedOnly) {
        paintEdge(graphics, graph.getRealizer(c.edge()));
      } else if (graph.isSelected(c.edge())) {
        paintEdgeSelected(graphics, graph.getRealizer(c.edge()));
      }
    }
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      if (!selectedOnly) {
        paintNode(graphics, graph.getRealizer(c.node()));
      } else if (graph.isSelected(c.node())) {
        paintNodeSelected(graphics, graph.getRealizer(c.node()));
      }
    }
  }

  public void paintNode(Graphics2D graphics, NodeRealizer node) {
    node.paint(graphics);
  }

  public void paintNodeSelected(Graphics2D graphics, NodeRealizer node) {
    node.paint(graphics);
  }

  public void paintEdge(Graphics2D graphics, EdgeRealizer edge) {
    edge.paint(graphics);
  }

  public void paintEdgeSelected(Graphics2D graphics, EdgeRealizer edge) {
    edge.paint(graphics);
  }

  /**
   * A new element of the SVG namespace, not yet in the document.
   */
  public Element createElement(String name) {
    // Elements must be in the SVG namespace to be read as SVG.
    return svg.getDOMFactory().createElementNS(SVG_NAMESPACE, name);
  }

  /**
   * The group element that painting goes into.
   */
  public Element getParentElement() {
    return current;
  }

  public void setCurrentElement(Element element) {
    current = element;
    // Batik paints everything that follows into this group, until it is changed again.
    svg.setTopLevelGroup(element);
  }
}
