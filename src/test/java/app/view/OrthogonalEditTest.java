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

/** Orthogonal edge editing. */
class OrthogonalEditTest {
  /**
   * Builds the edge's full polyline in order: source point, every bend, then target point.
   */
  private static List<Point> points(Graph graph, GraphEdge edge) {
    List<Point> points = new ArrayList<>();
    points.add(graph.getSourcePoint(edge));
    for (BendCursor c = graph.getRealizer(edge).bends(); c.ok(); c.next()) {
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
    EdgeRealizer path = graph.getRealizer(edge);
    path.appendBend(10, 0);
    path.appendBend(12, 50);
    // The bends (10,0) and (12,50) leave one slanted segment; after straightening, each segment
    // must share an x or a y.
    OrthogonalEditMode.straightenPath(path);
    List<Point> points = points(graph, edge);
    for (int i = 1; i < points.size(); i++) {
      Point p = points.get(i - 1), q = points.get(i);
      assertTrue(p.x == q.x || p.y == q.y, "segment " + i + " of " + points);
    }

    path.clearBends();
    // Two bends at the same spot (40,0); with the argument 4, trimPath must return 3 and leave a
    // single bend.
    path.appendBend(40, 0);
    path.appendBend(40, 0);
    assertEquals(3, OrthogonalEditMode.trimPath(path, 4));
    assertEquals(1, path.bendCount());
  }

  /** An edge (0,0) to (100,100) with bends (0,50) and (100,50), pressed on its middle segment. */
  private static final class Pressed {
    final Graph graph = new Graph();
    final GraphEdge edge = graph.createEdge(graph.createNode(0, 0, 20, 20, ""), graph.createNode(100, 100, 20, 20, ""));
    final EdgeRealizer path = graph.getRealizer(edge);
    final Figure figure = new Figure(graph);
    final OrthogonalEditMode mode = new OrthogonalEditMode();

    Pressed() {
      path.appendBend(0, 50);
      path.appendBend(100, 50);
      figure.addViewMode(mode);
      // Presses at (50,50), which lies on the middle segment between the bends (0,50) and
      // (100,50).
      mode.mousePressed(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 1, InputEvent.BUTTON1_DOWN_MASK, 50, 50, 1, false, MouseEvent.BUTTON1));
    }

    void drag(int y, int modifiers) {
      // x stays at 50, so only y moves; the extra modifiers are added to button 1, so every call
      // is still a button-1 drag.
      mode.mouseDragged(new MouseEvent(figure, MouseEvent.MOUSE_DRAGGED, 2, InputEvent.BUTTON1_DOWN_MASK | modifiers, 50, y, 0, false));
    }
  }

  @Test
  void draggingAMiddleSegmentMovesBothItsBends() {
    Pressed p = new Pressed();
    assertTrue(p.mode.isEditing());
    p.drag(70, 0);
    assertEquals(new Point(0, 70), p.path.getBend(0).getLocation());
    assertEquals(new Point(100, 70), p.path.getBend(1).getLocation());
    // The release at y=72 differs from the last drag at 70, so the final points show that the
    // release position is applied too.
    p.mode.mouseReleased(new MouseEvent(p.figure, MouseEvent.MOUSE_RELEASED, 3, 0, 50, 72, 1, false, MouseEvent.BUTTON1));
    assertFalse(p.mode.isEditing());
    assertEquals(List.of(new Point(0, 0), new Point(0, 72), new Point(100, 72), new Point(100, 100)), points(p.graph, p.edge));
  }

  @Test
  void aRunningEditFollowsTheViewToItsNewGraph() {
    Pressed p = new Pressed();
    // While an edit runs, undo is on for its graph; swapping the view's graph must move this to
    // the new graph.
    assertTrue(p.graph.isUndoEnabled(), "the edit listens to the graph");
    Graph other = new Graph();
    p.figure.setGraph(other);
    assertFalse(p.graph.isUndoEnabled());
    assertTrue(other.isUndoEnabled());
  }

  @Test
  void dragSnapsToAPortUnlessTheModifierIsHeld() {
    Pressed p = new Pressed();
    // y=97 is 3 away from the target port's y of 100, so the drag snaps to 100.
    p.drag(97, 0);
    assertEquals(100, p.path.getBend(0).getY(), 1e-9, "snapped to the target port's y");
    // Holding Ctrl turns snapping off, so both bends take the raw y of 97.
    p.drag(97, InputEvent.CTRL_DOWN_MASK);
    assertEquals(97, p.path.getBend(0).getY(), 1e-9);
    assertEquals(97, p.path.getBend(1).getY(), 1e-9);
  }
}
