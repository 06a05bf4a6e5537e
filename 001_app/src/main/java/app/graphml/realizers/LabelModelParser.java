package app.graphml.realizers;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NamedNodeMap;

/**
 * The attributes of a label-model element, by name.
 */
class LabelModelParser {
  /**
   * A LinkedHashMap keeps the attributes in the order the map lists them.
   */
  final Map attributes = new LinkedHashMap();

  /**
   * Keeps every attribute; a label model without attributes is not read.
   */
  boolean readAttributes(NamedNodeMap map) {
    for (int i = 0; i < map.getLength(); i++) {
      Node attribute = map.item(i);
      // Names include any prefix; a repeated name overwrites the earlier value.
      attributes.put(attribute.getNodeName(), attribute.getNodeValue());
    }
    return !attributes.isEmpty();
  }
}
