package app.view;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Insets;
import app.reflect.GraphNode;
import app.view.hierarchy.GroupFeature;
import app.view.hierarchy.NodeHierarchy;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Group bounds and walkers. */
class WalkerTest {
  @Test
  void restoredGroupCoversItsCapturedBox() {
    Graph g = new Graph();
    GraphNode group = g.createNode(24, 24, 40, 40, "");
    GraphNode child = g.createNode(20, 20, 20, 20, "");
    new NodeHierarchy(g).moveToGroup(child, group);
    BoundsSnapshot snapshot = new BoundsSnapshot();
    snapshot.captureBounds(g, child);
    g.setSize(group, 5, 5);
    snapshot.restoreBounds(g);
    GroupFeature feature = g.getRealizer(group).getGroupFeature();
    // The group spans 4..44 and the child 10..30, so the insets are 6 on the near sides and 14 on
    // the far sides.
    assertEquals(new Insets(6, 6, 14, 14), feature.getBorderInsets());
    assertEquals(new Rectangle2D.Double(4, 4, 40, 40), g.getRealizer(group).getBounds());

    // Once the snapshot is cleared there is nothing to restore, so the 5x5 size stays.
    snapshot.clear();
    g.setSize(group, 5, 5);
    snapshot.restoreBounds(g);
    assertEquals(5, g.getWidth(group));
  }

  @Test
  void walkerGoesDepthFirstAlongOutgoingEdges() {
    Graph g = new Graph();
    GraphNode a = g.createNode(0, 0), b = g.createNode(0, 0), c = g.createNode(0, 0);
    g.createNode(0, 0);
    g.createEdge(a, b);
    g.createEdge(a, c);
    g.createEdge(b, c);
    // Depth-first from a: a, b, then c through b; c is already visited when a's own edge to it
    // comes up; the fourth node is unreachable. completed lists nodes as they finish, deepest
    // first.
    GraphWalker walker = new GraphWalker(g, a);
    List order = new ArrayList();
    walker.forEachRemaining(order::add);
    assertEquals(Arrays.asList(a, b, c), order);
    assertEquals(Arrays.asList(c, b, a), walker.completed);
  }

  @Test
  void groupBuilderSplitsChildrenIntoGroupsAndRuns() {
    Graph g = new Graph();
    GraphNode root = g.createNode(0, 0), sub = g.createNode(0, 0), x = g.createNode(0, 0);
    GraphNode a = g.createNode(0, 0), b = g.createNode(0, 0);
    NodeHierarchy h = new NodeHierarchy(g);
    h.moveToGroup(sub, root);
    h.moveToGroup(a, root);
    h.moveToGroup(b, root);
    h.moveToGroup(x, sub);
    // Expected entries: sub as its own entry, then the block of sub's child x, then the block of
    // root's direct children. The render order lists each group before its children.
    List entries = new GroupBuilder(h, root).build();
    assertEquals(3, entries.size());
    assertSame(sub, ((GroupNodeEntry) entries.get(0)).node);
    assertEquals(Arrays.asList(x), ((GroupBlock) entries.get(1)).nodes);
    assertEquals(Arrays.asList(sub, a, b), ((GroupBlock) entries.get(2)).nodes);
    assertEquals(Arrays.asList(root, sub, x, a, b), new LayerOrderBuilder(g).renderOrder());
  }
}
