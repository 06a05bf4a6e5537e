package app.view;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** Named configurations, bend handler, port style adapter. */
class ConfigurationTest {
  @Test
  void profilesNeedTheirPartsAndActivateOnce() {
    ProfileRegistry registry = new ProfileRegistry();
    // A profile map without a PathCalculator is rejected with this exact message.
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> registry.addProfile("p", new HashMap()));
    assertEquals("Need PathCalculator instance!", e.getMessage());
    // createDefaults supplies the required parts, and listeners are added to them.
    Map bindings = registry.createDefaults();
    int[] changed = new int[1];
    bindings.put(ChangeListener2.class, (ChangeListener2) context -> changed[0]++);
    registry.addProfile("p", bindings);
    assertSame(bindings.get(BendHandler.class), registry.getFromProfile("p", BendHandler.class));
    GraphContext edge = new GraphContext();
    registry.activate(edge, "p");
    // Activating the profile that is already active does not notify again.
    registry.activate(edge, "p");
    assertEquals(1, changed[0]);
    // An unknown profile name throws.
    assertThrows(IllegalArgumentException.class, () -> registry.activate(edge, "q"));
  }

  @Test
  void nodeConfigurationsByName() {
    NodeConfigRegistry registry = new NodeConfigRegistry();
    GenericNodeRealizer r = new GenericNodeRealizer();
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> registry.applyConfiguration(r, "x"));
    // The message quotes the unknown name.
    assertTrue(e.getMessage().contains("\"x\""));
    Map parts = registry.newConfigurationMap();
    ShadowNodePainter painter = new ShadowNodePainter();
    parts.put(PainterConfig.class, painter);
    registry.addConfiguration("shadow", parts);
    registry.applyConfiguration(r, "shadow");
    assertSame(painter, registry.getConfigurationOfType("shadow", PainterConfig.class));
    r.setSize(100, 40);
    assertFalse(r.contains(0.2, 0.2));
  }

  @Test
  void defaultBendHandlerInsertsBeforeOrAfter() {
    DefaultEdgeRealizer edge = new DefaultEdgeRealizer();
    DefaultBendHandler h = new DefaultBendHandler();
    // The last argument places a new bend after (1) or before (0) the given bend. With no
    // reference bend, it is appended. The resulting order is c, a, b.
    Bend a = h.addBend(edge, edge.points, 100, 50, null, 1);
    Bend b = h.addBend(edge, edge.points, 100, 100, a, 1);
    Bend c = h.addBend(edge, edge.points, 0, 50, a, 0);
    assertSame(c, edge.getBend(0));
    assertSame(a, edge.getBend(1));
    assertSame(b, edge.getBend(2));
    // path (0,0) (0,50) (100,50) (100,100) (0,0): the point lies on segment 2
    Bend d = h.bendAt(edge, edge.points, 50, 52);
    assertSame(d, edge.getBend(2));
    assertEquals(4, edge.bendCount());
  }

  @Test
  void portStyleAdapterWithoutContainsTest() {
    PortStyleAdapter adapter = new PortStyleAdapter(new HashMap());
    IllegalStateException e = assertThrows(IllegalStateException.class,
        () -> adapter.contains(new PortItem(0, 0), 1, 1));
    assertEquals("No ContainsTest implementation", e.getMessage());
  }
}
