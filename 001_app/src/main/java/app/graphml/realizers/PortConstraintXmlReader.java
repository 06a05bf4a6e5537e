/*
 * Reads edge port constraints from a GraphML data element in the extension namespace whose type
 * attribute is portconstraints. For each PortConstraint child, the endpoint attribute selects
 * source or target keys. The side and strong attributes become a PortConstraint, and groupid
 * becomes a group key. Values are stored through the DataAcceptor registered on the graph under
 * each key, and a missing acceptor drops the value.
 */
package app.graphml.realizers;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import app.graph.DataAcceptor;
import app.graph.DataProvider;
import app.graph.Graph;
import app.reflect.GraphEdge;
import app.io.graphml.DomSupport;
import app.io.graphml.GraphmlConstants;
import app.io.graphml.input.AttributeReader;
import app.io.graphml.input.GraphmlParseException;
import app.io.graphml.input.ParseContext;
import app.io.graphml.input.ReaderKind;
import app.layout.PortConstraint;
import app.layout.PortConstraintKeys;
import app.util.ObjectLookup;

public class PortConstraintXmlReader implements AttributeReader {
  /**
   * Shared by all instances; when it is null, group ids fall back to interned strings.
   */
  private static ObjectLookup lookup;

  // cached java.lang.Object class passed to the lookup
  static Class objectClass;

  public static void setLookup(ObjectLookup lookup) {
    PortConstraintXmlReader.lookup = lookup;
  }

  // the argument is ignored; returns the lookup set by setLookup
  public static ObjectLookup getLookup(ObjectLookup lookup) {
    return PortConstraintXmlReader.lookup;
  }

  public boolean canRead(Element element) {
    if (!DomSupport.isInNamespace(element, GraphmlConstants.EXTENSION_NAMESPACE)) {
      return false;
    }

    return "portconstraints".equals(element.getAttribute("yfiles.type"));
  }

  /**
   * Returns null when no provider is registered for the key, or when the registered one is not a
   * DataAcceptor and so cannot take values.
   */
  protected DataAcceptor findPortData(Graph graph, Object key) {
    DataProvider data = graph.getDataProvider(key);
    if (data instanceof DataAcceptor) {
      return (DataAcceptor) data;
    }
    return null;
  }

  // maps the side name to its bit value (north 1, south 2, east 4, west 8)
  PortConstraint parseSide(String side, String strong) {
    // An unrecognised or empty side leaves 0. Strong is true only for the exact text true; for
    // example, side west with strong TRUE gives sides 8 with strong false.
    int sides = 0;

    if ("north".equals(side)) {
      sides = 1;
    }

    if ("south".equals(side)) {
      sides = 2;
    }

    if ("east".equals(side)) {
      sides = 4;
    }

    if ("west".equals(side)) {
      sides = 8;
    }

    return PortConstraint.create((byte) sides, "true".equals(strong));
  }

  public ReaderKind getKind() {
    return ReaderKind.EDGE;
  }

  public void read(ParseContext context1, Node data) throws GraphmlParseException {
    GraphEdge edge = (GraphEdge) context1.getCurrentItem();
    Graph graph = context1.getGraph();

    // when the flag is set only the first child is visited
    for (Node child = data.getFirstChild(); child != null; child = RealizerFlags.alternate ? null : child.getNextSibling()) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        Element elem = (Element) child;

        if ("PortConstraint".equals(elem.getLocalName())) {
          String end = elem.getAttribute("endpoint");
          if ("source".equals(end)) {
            String side = elem.getAttribute("side");
            String strong = elem.getAttribute("strong");
            // The constraint is stored when either side or strong is present; for example, an
            // empty side with strong true yields sides 0 with strong true.
            if (!("".equals(side) && "".equals(strong))) {
              DataAcceptor p = findPortData(graph, PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY);
              if (p != null) {
                p.set(edge, parseSide(side, strong));
              }
            }
            String groupid = elem.getAttribute("groupid");
            // An empty groupid skips only the group key; the constraint above has already been
            // stored.
            if ("".equals(groupid)) {
              continue;
            }
            DataAcceptor p = findPortData(graph, PortConstraintKeys.SOURCE_GROUP_KEY);
            Object k = null;
            if (lookup != null) {
              // Passing Object as the requested type lets the lookup return any object for the id.
              k = lookup.resolve(groupid, objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
            } else {
              // Interning makes equal group ids the same String instance, so edges with the same
              // id share an identical key.
              k = groupid.intern();
            }
            if (p != null) {
              p.set(edge, k);
            }
          } else if ("target".equals(end)) {
            String side = elem.getAttribute("side");
            String strong = elem.getAttribute("strong");
            if (!("".equals(side) && "".equals(strong))) {
              DataAcceptor p = findPortData(graph, PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY);
              if (p != null) {
                p.set(edge, parseSide(side, strong));
              }
            }
            String groupid = elem.getAttribute("groupid");
            if ("".equals(groupid)) {
              continue;
            }
            DataAcceptor p = findPortData(graph, PortConstraintKeys.TARGET_GROUP_KEY);
            Object k = null;
            if (lookup != null) {
              k = lookup.resolve(groupid, objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
            } else {
              k = groupid.intern();
            }

            if (p != null) {
              p.set(edge, k);
            }
          }
        }
      }
    }
  }

  /**
   * Values are stored directly during read, so nothing remains to do here.
   */
  public void finishReading(ParseContext context1) throws GraphmlParseException {
  }

  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers need no catch
   * clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
