package app.io.graphml.input;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the data of one kind of GraphML key for the items of its kind.
 */
public interface AttributeReader {
  /**
   * Decides from the key's definition element whether this reader takes the key.
   */
  boolean canRead(Element definition);

  ReaderKind getKind();

  void read(ParseContext context, Node data) throws GraphmlParseException;

  void finishReading(ParseContext context) throws GraphmlParseException;
}
