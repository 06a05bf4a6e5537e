package app.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Listeners on the canvas of a view: autoscroll, hover, release, modifier replay. */
class CanvasListenerTest {
  private static MouseEvent drag(Figure f, int x, int y) {
    return new MouseEvent(f, MouseEvent.MOUSE_DRAGGED, 1, InputEvent.BUTTON1_DOWN_MASK, x, y, 0, false);
  }

  @Test
  void dragNearTheEdgeScrollsUntilTheMouseLeaves() throws Exception {
    Figure figure = new Figure(new Graph());
    figure.setSize(200, 200);
    AutoScrollListener listener = new AutoScrollListener();
    figure.addViewMode(listener);
    double x0 = figure.getCenter().getX();
    // A drag 5 px from the left edge of the 200 px view starts scrolling left in steps of 15.
    SwingUtilities.invokeAndWait(() -> listener.mouseDragged(drag(figure, 5, 100)));
    // The sleep gives the scroll timer time for at least one step before the mouse leaves.
    Thread.sleep(450);
    SwingUtilities.invokeAndWait(() -> listener.mouseExited(null));
    // Leaving the view stops the scrolling, and this wait lets a pending step end before x1 is
    // read.
    Thread.sleep(100);
    double x1 = figure.getCenter().getX();
    assertTrue(x1 <= x0 - 15, "scrolled left by 15 per step: " + x1);
    assertEquals(0, (x0 - x1) % 15, 1e-9);
    // The vertical centre stays at half of 200.
    assertEquals(100, figure.getCenter().getY(), 1e-9);
    // No further steps come after the exit.
    Thread.sleep(300);
    assertEquals(x1, figure.getCenter().getX(), 1e-9);
  }

  @Test
  void hoverAfterTheMouseRests() throws Exception {
    Figure figure = new Figure(new Graph());
    HoverPointTracker tracker = new HoverPointTracker(figure);
    tracker.mouseMoved(3, 4);
    assertNull(figure.getHoverPoint());
    // The hover point is set only once the hover delay has passed, and the extra 300 ms is margin.
    Thread.sleep(figure.getHoverDelay() + 300);
    assertEquals(new app.geom.Point(3, 4), figure.getHoverPoint());
  }

  @Test
  void releaseEndsTheDragAndModifierChangeReplaysTheMove() {
    List<Boolean> finished = new ArrayList<>();
    // Release reports true to the callback. The event is not read, so null passes.
    new MouseReleaseHandler(finished::add, null).mouseReleased(null);
    assertEquals(List.of(true), finished);

    Figure figure = new Figure(new Graph());
    List<double[]> moves = new ArrayList<>();
    ViewMode mode = new ViewMode() {
      public void mouseMoved(double x, double y) {
        moves.add(new double[] {x, y});
      }
    };
    figure.addViewMode(mode);
    // The drag does not reach mouseMoved(double, double). The move records one call, and Ctrl
    // replays the last move with the same coordinates, giving two.
    mode.mouseDragged(drag(figure, 1, 1));
    mode.mouseMoved(new MouseEvent(figure, MouseEvent.MOUSE_MOVED, 2, 0, 7, 8, 0, false));
    KeyEvent ctrl = new KeyEvent(figure, KeyEvent.KEY_PRESSED, 3, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED);
    for (java.awt.event.KeyListener k : figure.getKeyListeners()) {
      k.keyPressed(ctrl);
    }
    assertEquals(2, moves.size());
    assertArrayEquals(new double[] {7, 8}, moves.get(1));
    assertTrue(mode.isModifierPressed(mode.lastMoveEvent));
  }
}
