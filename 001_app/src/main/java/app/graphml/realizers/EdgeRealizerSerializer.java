package app.graphml.realizers;

import app.graphml.writer.GraphMLWriteException;
import app.graphml.writer.WriteContext;
import app.graphml.writer.XmlWriter;
import app.view.EdgeRealizer;

/**
 * Writes the edge realizers it accepts as one GraphML element.
 */
public interface EdgeRealizerSerializer {
  boolean shouldWrite(EdgeRealizer realizer, WriteContext context);

  String getNamespacePrefix();

  String getElementName();

  String getNamespaceUri();

  /**
   * Attributes go on the realizer element that is open in the writer.
   */
  void writeAttributes(EdgeRealizer realizer, XmlWriter writer, WriteContext context) throws GraphMLWriteException;

  void writeContent(EdgeRealizer realizer, XmlWriter writer, WriteContext context) throws GraphMLWriteException;
}
