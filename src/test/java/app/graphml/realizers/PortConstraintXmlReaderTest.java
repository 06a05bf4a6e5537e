package app.graphml.realizers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import app.graph.DataAcceptor;
import app.graph.DataProvider;
import app.graph.Graph;
import app.io.graphml.input.ParseContext;
import app.layout.PortConstraint;
import app.layout.PortConstraintKeys;
import app.reflect.BaseGraph;
import app.reflect.GraphEdge;

class PortConstraintXmlReaderTest {
  private final Map<Object, Map<Object, Object>> data = new HashMap<>();

  private ParseContext contextFor(Object item) {
    Graph graph = key -> {
      // Each key gets its own map on first write, so a key never written stays absent.
      Map<Object, Object> values = data.computeIfAbsent(key, k -> new HashMap<>());
      return (DataAcceptor) values::put;
    };
    return new ParseContext() {
      public Object getCurrentItem() { return item; }
      public Graph getGraph() { return graph; }
    };
  }

  @AfterEach
  void clearLookup() {
    // The lookup is static, so resetting it keeps one test's lookup out of the others.
    PortConstraintXmlReader.setLookup(null);
  }

  @Test
  void readsSidesStrengthAndGroupsOfBothEnds() throws Exception {
    String ns = "http://www.yworks.com/xml/graphml";
    // The space between the two elements is a text node the reader has to skip.
    Element root = TableAndLabelModelTest.parse("<data xmlns:y='" + ns + "'>"
        + "<y:PortConstraint endpoint='source' side='north' strong='true' groupid='g'/> "
        + "<y:PortConstraint endpoint='target' side='west'/></data>").getDocumentElement();
    BaseGraph base = new BaseGraph();
    GraphEdge edge = base.createEdge(base.createNode(), base.createNode());
    PortConstraintXmlReader reader = new PortConstraintXmlReader();

    reader.read(contextFor(edge), root);
    // The north side reads as 1 and is strong. The west side reads as 8 and is weak when strong is
    // missing.
    assertEquals(PortConstraint.create((byte) 1, true), data.get(PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY).get(edge));
    assertSame("g", data.get(PortConstraintKeys.SOURCE_GROUP_KEY).get(edge));
    assertEquals(PortConstraint.create((byte) 8, false), data.get(PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY).get(edge));
    // The target has no groupid, so its group key is never written.
    assertNull(data.get(PortConstraintKeys.TARGET_GROUP_KEY));

    // With a lookup set, the group id goes through it with type Object.
    PortConstraintXmlReader.setLookup((name, type) -> type.getSimpleName() + ":" + name);
    reader.read(contextFor(edge), root);
    assertEquals("Object:g", data.get(PortConstraintKeys.SOURCE_GROUP_KEY).get(edge));

    Element key = TableAndLabelModelTest.parse("<key xmlns='" + ns + "' yfiles.type='portconstraints'/>").getDocumentElement();
    assertTrue(reader.canRead(key));
    // Without the graphml namespace the key is not recognized.
    assertFalse(reader.canRead(TableAndLabelModelTest.parse("<key yfiles.type='portconstraints'/>").getDocumentElement()));
  }
}
