package app.view;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.GraphNode;
import app.reflect.NodeCursor;
import app.view.hierarchy.NodeHierarchy;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;
import org.junit.jupiter.api.Test;

/** Group and ungroup, select adjacent, zoom limits, redo, background mode, stored edits. */
class ActionsTest {
  @Test
  void zoomStaysWithinTheLimits() {
    assertThrows(IllegalArgumentException.class, () -> new ZoomAction(null, 0, null));
    Figure figure = new Figure(new Graph());
    ZoomController controller = new ZoomController(figure, 0.25, 4);
    figure.setZoom(4);
    new ZoomAction(controller, 1.25, null).actionPerformed(null);
    assertEquals(4, figure.getZoom());
    figure.setZoom(0.3);
    new ZoomAction(controller, 0.5, null).actionPerformed(null);
    assertEquals(0.25, figure.getZoom());
  }

  @Test
  void groupTheSelectionThenUngroupIt() {
    Graph graph = new Graph();
    GraphNode a = graph.createNode(20, 20, 20, 20, "");
    GraphNode b = graph.createNode(60, 40, 20, 20, "");
    graph.createNode(300, 300);
    graph.setSelected(a, true);
    graph.setSelected(b, true);
    NodeHierarchy hierarchy = new NodeHierarchy(graph);
    Figure figure = new Figure(graph);
    new GroupAction(figure).actionPerformed(new ActionEvent(this, 0, "group"));
    assertEquals(4, graph.nodeCount());
    GraphNode group = hierarchy.getParent(a);
    assertSame(group, hierarchy.getParent(b));
    assertTrue(graph.isSelected(group));
    assertEquals("Group", graph.getLabelText(group));
    assertEquals(5, graph.getX(group), 1e-9);
    assertEquals(5, graph.getY(group), 1e-9);
    assertEquals(70, graph.getWidth(group), 1e-9);
    assertEquals(50, graph.getHeight(group), 1e-9);

    graph.setSelected(a, false);
    new UngroupAction(figure).actionPerformed(new ActionEvent(this, 0, "ungroup"));
    assertEquals(3, graph.nodeCount());
    assertNull(hierarchy.getParent(b));
    assertTrue(graph.isSelected(b));
    assertFalse(graph.isSelected(a));
  }

  @Test
  void selectAdjacentLinksTheOthersToTheAnchor() {
    Graph graph = new Graph();
    GraphNode a = graph.createNode(0, 0);
    GraphNode b = graph.createNode(50, 0);
    graph.setSelected(a, true);
    Figure figure = new Figure(graph);
    new SelectAdjacentAction(figure, true).actionPerformed(new ActionEvent(this, 0, "adjacent"));
    assertEquals(1, graph.edgeCount());
    assertSame(b, graph.edges().edge().source());
    assertTrue(graph.isSelected(a));
    assertFalse(graph.isSelected(b));
    NodeCursor selected = graph.getSelectedNodes();
    assertEquals(1, selected.size());
  }

  @Test
  void redoIsEnabledOnlyWhileThereIsSomethingToRedo() {
    UndoManager undo = new UndoManager();
    RedoAction redo = undo.getRedoAction();
    assertFalse(redo.isEnabled());
    int[] redone = new int[1];
    undo.addEdit(new AbstractUndoableEdit() {
      public void redo() {
        super.redo();
        redone[0]++;
      }
    });
    undo.undo();
    assertTrue(redo.isEnabled());
    redo.actionPerformed(null);
    assertEquals(1, redone[0]);
    assertFalse(redo.isEnabled());
  }

  @Test
  void theModeActionSwitchesTheBackgroundOfItsView() {
    Figure figure = new Figure(new Graph());
    new ModeActionTwo(new ModeSwitcher(figure), "centered").actionPerformed(new ActionEvent(this, 0, "mode"));
    assertEquals(ImageFigure.CENTERED, ((ImageFigure) figure.getBackgroundDrawable()).getMode());
  }

  @Test
  void anEditedValueIsStoredOnItsTarget() throws Exception {
    List<Object> stored = new ArrayList<>();
    PathEditor editor = new PathEditor("target", (target, value) -> { stored.add(target); stored.add(value); }, null);
    editor.setValue("value");
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(List.of("target", "value"), stored);
    assertNull(PathEditor.pendingValue(editor));
  }
}
