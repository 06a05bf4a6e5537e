package app.io.graphml;

import org.w3c.dom.Element;

/**
 * DOM helpers of the GraphML reader.
 */
public final class DomSupport {
  private DomSupport() {
  }

  public static boolean isInNamespace(Element element, String namespace) {
    // An element with no namespace never matches; namespace must not be null.
    return namespace.equals(element.getNamespaceURI());
  }
}
