package app.view;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J9: orthogonal edge editing. */
class OrthogonalEditTest {
  private static List<Point> points(Graph graph, GraphEdge edge) {
    List<Point> points = new ArrayList<>();
    points.add(graph.getSourcePoint(edge));
    for (TextValueCursor c = graph.getRealizer(edge).bends(); c.ok(); c.next()) {
      points.add(c.bend().getLocation());
    }
    points.add(graph.getTargetPoint(edge));
    return points;
  }

  @Test
  void straightenAndTrim() {
    Graph graph = new Graph();
    GraphNode a = graph.createNode(0, 0, 20, 20, "");
    GraphNode b = graph.createNode(100, 50, 20, 20, "");
    GraphEdge edge = graph.createEdge(a, b);
    Element3 path = graph.getRealizer(edge);
    path.appendBend(10, 0);
    path.appendBend(12, 50);
    OrthogonalEditMode.straightenPath(path);
    List<Point> points = points(graph, edge);
    for (int i = 1; i < points.size(); i++) {
      Point p = points.get(i - 1), q = points.get(i);
      assertTrue(p.x == q.x || p.y == q.y, "segment " + i + " of " + points);
    }

    path.clearBends();
    path.appendBend(40, 0);
    path.appendBend(40, 0);
    assertEquals(3, OrthogonalEditMode.trimPath(path, 4));
    assertEquals(1, path.bendCount());
  }

  @Test
  void draggingAMiddleSegmentMovesBothItsBends() {
    Graph graph = new Graph();
    GraphNode a = graph.createNode(0, 0, 20, 20, "");
    GraphNode b = graph.createNode(100, 100, 20, 20, "");
    GraphEdge edge = graph.createEdge(a, b);
    Element3 path = graph.getRealizer(edge);
    path.appendBend(0, 50);
    path.appendBend(100, 50);
    Figure figure = new Figure(graph);
    OrthogonalEditMode mode = new OrthogonalEditMode();
    figure.addViewMode(mode);
    mode.mousePressed(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 1, InputEvent.BUTTON1_DOWN_MASK, 50, 50, 1, false, MouseEvent.BUTTON1));
    assertTrue(mode.isEditing());
    mode.mouseDragged(new MouseEvent(figure, MouseEvent.MOUSE_DRAGGED, 2, InputEvent.BUTTON1_DOWN_MASK, 50, 70, 0, false));
    assertEquals(new Point(0, 70), path.getBend(0).getLocation());
    assertEquals(new Point(100, 70), path.getBend(1).getLocation());
    mode.mouseReleased(new MouseEvent(figure, MouseEvent.MOUSE_RELEASED, 3, 0, 50, 72, 1, false, MouseEvent.BUTTON1));
    assertFalse(mode.isEditing());
    assertEquals(List.of(new Point(0, 0), new Point(0, 72), new Point(100, 72), new Point(100, 100)), points(graph, edge));
  }

  @Test
  void aRunningEditFollowsTheViewToItsNewGraph() {
    Graph graph = new Graph();
    GraphEdge edge = graph.createEdge(graph.createNode(0, 0, 20, 20, ""), graph.createNode(100, 100, 20, 20, ""));
    graph.getRealizer(edge).appendBend(0, 50);
    graph.getRealizer(edge).appendBend(100, 50);
    Figure figure = new Figure(graph);
    OrthogonalEditMode mode = new OrthogonalEditMode();
    figure.addViewMode(mode);
    mode.mousePressed(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 1, InputEvent.BUTTON1_DOWN_MASK, 50, 50, 1, false, MouseEvent.BUTTON1));
    assertTrue(graph.isUndoEnabled(), "the edit listens to the graph");
    Graph other = new Graph();
    figure.setGraph(other);
    assertFalse(graph.isUndoEnabled());
    assertTrue(other.isUndoEnabled());
  }

  @Test
  void dragSnapsToAPortUnlessTheModifierIsHeld() {
    Graph graph = new Graph();
    GraphEdge edge = graph.createEdge(graph.createNode(0, 0, 20, 20, ""), graph.createNode(100, 100, 20, 20, ""));
    Element3 path = graph.getRealizer(edge);
    path.appendBend(0, 50);
    path.appendBend(100, 50);
    Figure figure = new Figure(graph);
    OrthogonalEditMode mode = new OrthogonalEditMode();
    figure.addViewMode(mode);
    mode.mousePressed(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 1, InputEvent.BUTTON1_DOWN_MASK, 50, 50, 1, false, MouseEvent.BUTTON1));
    mode.mouseDragged(new MouseEvent(figure, MouseEvent.MOUSE_DRAGGED, 2, InputEvent.BUTTON1_DOWN_MASK, 50, 97, 0, false));
    assertEquals(100, path.getBend(0).getY(), 1e-9, "snapped to the target port's y");
    mode.mouseDragged(new MouseEvent(figure, MouseEvent.MOUSE_DRAGGED, 3,
        InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK, 50, 97, 0, false));
    assertEquals(97, path.getBend(0).getY(), 1e-9);
    assertEquals(97, path.getBend(1).getY(), 1e-9);
  }
}
