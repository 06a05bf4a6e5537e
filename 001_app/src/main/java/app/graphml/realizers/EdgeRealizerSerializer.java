package app.graphml.realizers;

import app.graphml.writer.GraphMLWriteException;
import app.graphml.writer.WriteContext;
import app.graphml.writer.XmlWriter;
import app.view.Element3;

/**
 * Writes the edge realizers it accepts as one GraphML element.
 */
public interface EdgeRealizerSerializer {
  boolean shouldWrite(Element3 realizer, WriteContext context);

  String getNamespacePrefix();

  String getElementName();

  String getNamespaceUri();

  void writeAttributes(Element3 realizer, XmlWriter writer, WriteContext context) throws GraphMLWriteException;

  void writeContent(Element3 realizer, XmlWriter writer, WriteContext context) throws GraphMLWriteException;
}
