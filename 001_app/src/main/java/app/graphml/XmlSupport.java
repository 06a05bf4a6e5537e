package app.graphml;

import org.w3c.dom.Element;

/**
 * XML helpers of the GraphML handlers.
 */
public final class XmlSupport {
  private XmlSupport() {
  }

  /**
   * Whether the element has the given local name (its node name when it has no namespace).
   */
  public static boolean matches(Element element, String name) {
    // Elements built without namespace support have a null local name, so their node name is used.
    String local = element.getLocalName();
    return name.equals(local != null ? local : element.getNodeName());
  }
}
