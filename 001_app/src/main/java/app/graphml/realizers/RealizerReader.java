package app.graphml.realizers;

import org.w3c.dom.Element;

import app.io.graphml.GraphmlConstants;
import app.io.graphml.DomSupport;

/**
 * Reads realizer elements, the elements of the extension namespace.
 */
public class RealizerReader {
  public boolean canRead(Element element) {
    // Only the namespace is checked; any element name in it is accepted.
    return DomSupport.isInNamespace(element, GraphmlConstants.EXTENSION_NAMESPACE);
  }
}
