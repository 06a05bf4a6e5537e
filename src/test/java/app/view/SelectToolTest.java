package app.view;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.GraphNode;
import app.view.hierarchy.NodeHierarchy;
import java.awt.Rectangle;
import org.junit.jupiter.api.Test;

/** Box selection with kind masks. */
class SelectToolTest {
  @Test
  void hitMasksKeepKindsThatGoTogether() {
    SelectTool tool = new SelectTool();
    // Expected mappings: 0 becomes 9, 64 is kept, 16 widens to 48, and 2|16 keeps only 2. With
    // ancestor selection on, 1 also becomes 9.
    assertEquals(9, tool.filterHitMask(0));
    assertEquals(64, tool.filterHitMask(64));
    assertEquals(48, tool.filterHitMask(16));
    assertEquals(2, tool.filterHitMask(2 | 16));
    tool.setAncestorSelection(true);
    assertEquals(9, tool.filterHitMask(1));
  }

  @Test
  void boxSelectsTouchedNodesAndGroupsOnlyWhenInside() {
    Graph graph = new Graph();
    GraphNode a = graph.createNode(20, 20, 20, 20, "");
    GraphNode far = graph.createNode(200, 200, 20, 20, "");
    // far starts selected and must end up unselected, since the box never reaches it.
    graph.setSelected(far, true);
    NodeHierarchy hierarchy = new NodeHierarchy(graph);
    GraphNode inner = graph.createNode(60, 20, 10, 10, "");
    GraphNode group = hierarchy.createGroupNode(graph);
    hierarchy.moveToGroup(inner, group);
    hierarchy.updateGroup(group);
    GraphNode inner2 = graph.createNode(95, 20, 20, 20, "");
    GraphNode group2 = hierarchy.createGroupNode(graph);
    hierarchy.moveToGroup(inner2, group2);
    hierarchy.updateGroup(group2);

    SelectTool tool = new SelectTool();
    new Figure(graph).addViewMode(tool);
    // The box spans x 0..100 and y 0..50. inner and its group lie wholly inside, so both are
    // selected. inner2 reaches past x=100: the node is touched and selected, but group2 is not
    // wholly inside.
    tool.selectionBoxAction(new Rectangle(0, 0, 100, 50), false);
    assertTrue(graph.isSelected(a));
    assertFalse(graph.isSelected(far));
    assertTrue(graph.isSelected(inner));
    assertTrue(graph.isSelected(group));
    assertTrue(graph.isSelected(inner2));
    assertFalse(graph.isSelected(group2));
  }

  @Test
  void groupModeKeepsSelectingTheSelectedKind() {
    Graph graph = new Graph();
    GraphNode n = graph.createNode(50, 50, 40, 40, "");
    PortItem inside = new PortItem(-10, 0);
    PortItem outside = new PortItem(10, 0);
    graph.getRealizer(n).addPort(inside);
    graph.getRealizer(n).addPort(outside);
    graph.setSelected(outside, true);
    SelectTool tool = new SelectTool();
    tool.setGroupMode(true);
    new Figure(graph).addViewMode(tool);
    // The box holds the port at offset -10 but not the one at +10. Group mode keeps to the kind
    // already selected (ports), so the node itself is not taken.
    tool.selectionBoxAction(new Rectangle(30, 40, 15, 20), false);
    assertTrue(graph.isSelected(inside));
    assertFalse(graph.isSelected(outside));
    assertFalse(graph.isSelected(n), "nodes are not the selected kind");
  }
}
