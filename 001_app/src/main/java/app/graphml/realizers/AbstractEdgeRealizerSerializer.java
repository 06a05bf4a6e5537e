package app.graphml.realizers;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import app.graphml.reader.GraphMLParseException;
import app.graphml.reader.ParseContext;
import app.graphml.writer.GraphMLWriteException;
import app.graphml.writer.WriteContext;
import app.graphml.writer.XmlWriter;
import app.view.EdgeLabel;
import app.view.EdgeRealizer;

/**
 * Base of the edge realizer serializers: it writes the instances of its realizer class, with one
 * EdgeLabel element (attribute text) per label, and reads them back into a new realizer.
 */
public abstract class AbstractEdgeRealizerSerializer implements EdgeRealizerSerializer {
  public abstract String getElementName();

  public abstract String getNamespaceUri();

  public abstract Class getRealizerClass();

  /**
   * Prefix for every element this serializer writes, EdgeLabel included.
   */
  public String getNamespacePrefix() {
    return "y";
  }

  public boolean shouldWrite(EdgeRealizer realizer, WriteContext context) {
    // With no realizer class nothing is written; instances of subclasses also match.
    return getRealizerClass() != null && getRealizerClass().isInstance(realizer);
  }

  /**
   * Writes no attributes by default; subclasses override this to add some.
   */
  public void writeAttributes(EdgeRealizer realizer, XmlWriter writer, WriteContext context) throws GraphMLWriteException {
  }

  public void writeContent(EdgeRealizer realizer, XmlWriter writer, WriteContext context) throws GraphMLWriteException {
    // Labels are written in index order, so parseInto adds them back in the same order.
    for (int i = 0; i < realizer.labelCount(); i++) {
      writer.writeStartElement(getNamespacePrefix(), "EdgeLabel", getNamespaceUri());
      writer.writeTextAttribute("text", realizer.getLabel(i).getText());
      writer.writeEndElement();
    }
  }

  /**
   * A new instance of the realizer class, read from the element.
   */
  public EdgeRealizer readRealizer(Node realizerNode, ParseContext context) throws GraphMLParseException {
    if (getRealizerClass() == null) {
      // Checked before reflection, so a missing class gives a parse error rather than a
      // NullPointerException.
      throw new GraphMLParseException("No realizer class for " + realizerNode.getLocalName());
    }
    EdgeRealizer realizer;
    try {
      // Needs an accessible no-argument constructor; any reflection failure becomes a parse
      // exception that keeps only the error text.
      realizer = (EdgeRealizer) getRealizerClass().getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new GraphMLParseException(e.toString());
    }
    parseInto(realizer, realizerNode, context);
    return realizer;
  }

  /**
   * Adds a label for each EdgeLabel child element.
   */
  public void parseInto(EdgeRealizer realizer, Node realizerNode, ParseContext context) throws GraphMLParseException {
    for (Node child = realizerNode.getFirstChild(); child != null; child = child.getNextSibling()) {
      // Only element children named EdgeLabel count; text nodes and other elements are skipped.
      if (child.getNodeType() == Node.ELEMENT_NODE && "EdgeLabel".equals(child.getLocalName())) {
        // getAttribute gives an empty string, never null, when text is missing.
        realizer.addLabel(new EdgeLabel(((Element) child).getAttribute("text")));
      }
    }
  }
}
