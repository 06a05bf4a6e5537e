package app.graphml.realizers;

import app.graphml.writer.GraphMLWriteException;
import app.graphml.writer.WriteContext;
import app.graphml.writer.XmlWriter;
import app.view.NodeRealizer;

/**
 * Writes a node realizer as a ShapeNode element: its Geometry, and one NodeLabel element
 * (attribute text) per label.
 */
public class NodeRealizerSerializer {
  public boolean shouldWrite(NodeRealizer realizer, WriteContext context) {
    // Accepts every realizer.
    return true;
  }

  public String getNamespacePrefix() {
    return "y";
  }

  public String getElementName() {
    return "ShapeNode";
  }

  public String getNamespaceUri() {
    // The same value as GraphmlConstants.EXTENSION_NAMESPACE; the two must stay equal.
    return "http://www.yworks.com/xml/graphml";
  }

  public void writeAttributes(NodeRealizer realizer, XmlWriter writer, WriteContext context) throws GraphMLWriteException {
  }

  public void writeContent(NodeRealizer realizer, XmlWriter writer, WriteContext context) throws GraphMLWriteException {
    // Geometry is written before the labels, as an empty child element.
    writer.writeStartElement(getNamespacePrefix(), "Geometry", getNamespaceUri());
    // Doubles are written with Double.toString, e.g. 10 becomes "10.0".
    writer.writeAttribute("x", realizer.getX());
    writer.writeAttribute("y", realizer.getY());
    writer.writeAttribute("width", realizer.getWidth());
    writer.writeAttribute("height", realizer.getHeight());
    writer.writeEndElement();
    // Labels are written in index order.
    for (int i = 0; i < realizer.labelCount(); i++) {
      writer.writeStartElement(getNamespacePrefix(), "NodeLabel", getNamespaceUri());
      writer.writeTextAttribute("text", realizer.getLabel(i).getText());
      writer.writeEndElement();
    }
  }
}
