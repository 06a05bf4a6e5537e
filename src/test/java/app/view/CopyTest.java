package app.view;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.view.hierarchy.NodeHierarchy;
import org.junit.jupiter.api.Test;

/** Copy graph parts. */
class CopyTest {
  @Test
  void copiedNodeGetsACopyOfItsRealizer() {
    Graph source = new Graph();
    GraphNode n = source.createNode(0, 0, 30, 40, "n");
    Graph target = new Graph();
    // The copy belongs to the target graph and has its own realizer that carries the size and
    // label.
    GraphNode copy = new DefaultGraphFactory().copyNode(target, n);
    assertSame(target, copy.getGraph());
    assertNotSame(source.getRealizer(n), target.getRealizer(copy));
    assertEquals(30, target.getWidth(copy));
    assertEquals(40, target.getHeight(copy));
    assertEquals("n", target.getLabelText(copy));

    // The copy constructor also gives each node a realizer of its own.
    Graph whole = new Graph(source);
    assertEquals(1, whole.nodeCount());
    assertNotSame(source.getRealizer(n), whole.getRealizer(whole.nodes().node()));
  }

  @Test
  void selectedEdgeIsCopiedWithItsEndsAndTheirGroups() {
    Graph source = new Graph();
    GraphNode group = source.createNode(0, 0, 100, 100, "g");
    GraphNode a = source.createNode(0, 0, 20, 20, "a");
    GraphNode b = source.createNode(200, 0, 20, 20, "b");
    source.createNode(300, 0, 20, 20, "c");
    GraphEdge e = source.createEdge(a, b);
    source.setSelected(e, true);

    // Copying the selected edge takes both of its end nodes, a and b, but not the unrelated c.
    ChildSelectionLayout copier = new ChildSelectionLayout(source);
    Graph target = copier.copySelection();
    assertEquals(2, target.nodeCount());
    assertEquals(1, target.edgeCount());
    assertEquals("b", target.getLabelText(target.edges().edge().target()));

    // Once a is inside group, including children also copies the group: 3 nodes and a hierarchy.
    new NodeHierarchy(source).moveToGroup(a, group);
    ChildSelectionLayout withGroups = new ChildSelectionLayout(source);
    withGroups.setIncludeChildren(true);
    Graph grouped = withGroups.copySelection();
    assertEquals(3, grouped.nodeCount());
    assertEquals(1, grouped.edgeCount());
    assertNotNull(grouped.getHierarchy());
  }

  @Test
  void edgeGroupIsCopiedOnceThenReinserted() {
    Graph origin = new Graph();
    GraphNode a = origin.createNode(0, 0), b = origin.createNode(50, 0);
    GraphEdge e = origin.createEdge(a, b);
    Graph view = new Graph();
    GraphCopier copier = new GraphCopier(null, null);
    // Both ends are mapped first, so the copier finds them in view when the edge group is
    // processed.
    copier.mapNode(a, view, view.createNode(0, 0));
    copier.mapNode(b, view, view.createNode(50, 0));
    EdgeReconnector group = new EdgeReconnector(copier, origin, e);
    group.process(view);
    GraphEdge copy = GraphCopier.mappedEdge(copier, origin, e, view);
    assertNotNull(copy);
    assertNotSame(origin.getRealizer(e), view.getRealizer(copy));
    view.removeEdge(copy);
    // copyFor reinserts the removed edge into view, leaving one edge, and the new group holds that
    // edge.
    EdgeReconnector copied = (EdgeReconnector) group.copyFor(view);
    assertSame(view, copy.getGraph());
    assertEquals(1, view.edgeCount());
    assertEquals(1, copied.edges.size());
  }
}
