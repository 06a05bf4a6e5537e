package app.view;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Build and query a graph; select and delete, selection batching. */
class GraphTest {
  @Test
  void buildMoveAndReplaceRealizer() {
    Graph g = new Graph();
    // Positions are given by centre: x = 10 - 30/2 = -5 and y = 20 - 40/2 = 0.
    GraphNode a = g.createNode(10, 20, 30, 40, "A");
    assertEquals(-5, g.getX(a));
    assertEquals(0, g.getY(a));
    assertEquals("A", g.getLabelText(a));
    GraphNode b = g.createNode(100, 100);
    EdgeRealizer edge = g.getRealizer(g.createEdge(a, b));
    assertEquals(2, g.nodeCount());
    assertEquals(1, g.edgeCount());
    java.awt.geom.Point2D end = edge.getSourceEndPoint();

    // moveTo shifts everything by +5 in x so the bounding box starts at (0, 0). a goes from -5 to
    // 0, b from 85 to 90, and edge end points follow.
    Rectangle box = g.moveTo(0, 0);
    assertEquals(end.getX() + 5, edge.getSourceEndPoint().getX(), 1e-9);
    assertEquals(new java.awt.Point(0, 0), box.getLocation());
    assertEquals(0, g.getX(a));
    assertEquals(90, g.getX(b));
    assertEquals(new java.awt.Point(0, 0), g.getBoundingBox().getLocation());

    List events = new ArrayList();
    g.addGraphListener((GraphListener) events::add);
    NodeRealizer old = g.getRealizer(a);
    NodeRealizer fresh = new DefaultNodeRealizer();
    // Replacing a realizer fires one event named "realizer" with the old and new values, and binds
    // the new realizer to the node.
    g.setRealizer(a, fresh);
    assertEquals(1, events.size());
    GraphEvent e = (GraphEvent) events.get(0);
    assertEquals("realizer", e.getPropertyName());
    assertSame(old, e.getOldValue());
    assertSame(fresh, e.getNewValue());
    assertSame(a, fresh.getNode());
  }

  @Test
  void deleteSelectedLabelAndBendKeepsNodeAndEdge() {
    Graph g = new Graph();
    GraphNode a = g.createNode(0, 0, 20, 20, "a");
    GraphNode b = g.createNode(100, 0, 20, 20, "b");
    GraphEdge e = g.createEdge(a, b);
    EdgeRealizer r = g.getRealizer(e);
    Bend bend = r.appendBend(50, 50);
    r.appendBend(60, 60);
    assertTrue(g.isSelectionEmpty());
    g.setSelected(g.getRealizer(a).getLabel(0), true);
    g.setSelected(bend, true);
    assertFalse(g.isSelectionEmpty());
    // Only the selected label and bend are deleted, so the node and the edge remain.
    g.deleteSelection();
    assertEquals(0, g.getRealizer(a).labelCount());
    assertEquals(1, r.bendCount());
    assertEquals(2, g.nodeCount());
    assertEquals(1, g.edgeCount());

    g.setSelected(b, true);
    // Deleting node b also removes its edge.
    g.deleteSelection();
    assertEquals(1, g.nodeCount());
    assertEquals(0, g.edgeCount());
  }

  @Test
  void selectionChangesInsideABatchArePublishedOnce() {
    Graph g = new Graph();
    GraphNode n = g.createNode(0, 0, "n");
    GraphEdge e = g.createEdge(n, g.createNode(50, 0));
    int[] calls = new int[1];
    SelectionListener l = new SelectionListener() {
      protected void selectionChanged(Graph graph) {
        calls[0]++;
      }
    };
    g.addGraphSelectionListener(l);
    // The listener is registered twice, yet each change still counts once.
    g.addGraphListener((app.reflect.GraphListener) l);
    g.setSelected(n, true);
    assertEquals(1, calls[0]);
    // Selecting an already selected node publishes no change.
    g.setSelected(n, true);
    assertEquals(1, calls[0]);
    // Inside beginEdit/endEdit, three changes are published as a single call at endEdit.
    g.beginEdit();
    g.setSelected(n, false);
    g.setSelected(e, true);
    g.setSelected(g.getRealizer(n).getLabel(0), true);
    assertEquals(1, calls[0]);
    g.endEdit();
    assertEquals(2, calls[0]);
  }

  @Test
  void trackerGetsTheLastNodeEventOnceTheSelectionRests() throws Exception {
    Graph g = new Graph();
    GraphNode a = g.createNode(0, 0), b = g.createNode(0, 0);
    GraphEdge e = g.createEdge(a, b);
    java.util.concurrent.BlockingQueue settled = new java.util.concurrent.LinkedBlockingQueue();
    new SelectionTracker(g, 1, 20) {
      protected void selectionSettled(ValueEvent event) {
        settled.add(event.getValue());
      }
    };
    g.setSelected(a, true);
    g.setSelected(b, true);
    g.setSelected(e, true);
    // Only the last node event of the burst arrives, which is b, and the edge selection does not
    // replace it.
    assertSame(b, settled.poll(5, java.util.concurrent.TimeUnit.SECONDS));
    // No second event follows within 200 ms.
    assertNull(settled.poll(200, java.util.concurrent.TimeUnit.MILLISECONDS));
  }
}
