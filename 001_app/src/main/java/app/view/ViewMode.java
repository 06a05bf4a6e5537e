package app.view;

import java.awt.event.InputEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import javax.swing.SwingUtilities;

import app.reflect.EdgeList;
import app.reflect.GraphCursor;

/**
 * A mode of a {@link Figure}: it gets the view's mouse events, keeps the latest of each kind and
 * hands them on in world coordinates (mousePressedLeft, mouseDraggedLeft, mouseMoved(x, y), ...).
 * A mode that was started by a parent mode gives control back to it with reactivateParent.
 */
public class ViewMode implements MouseListener, MouseMotionListener, GraphView {
  protected Figure view;
  protected MouseEvent lastPressEvent;
  protected MouseEvent lastDragEvent;
  protected MouseEvent lastReleaseEvent;
  protected MouseEvent lastMoveEvent;
  /** The latest press, release or click. */
  protected MouseEvent lastButtonEvent;
  private final ViewMode parent;
  private boolean active = true;
  private boolean editing;
  private boolean modifierDown;
  private boolean suspended;
  private int triggerKeyCode;
  private KeyListener keyListener;

  public ViewMode() {
    this(null);
  }

  public ViewMode(ViewMode parent) {
    this.parent = parent;
    if (parent != null) {
      this.view = parent.view;
    }
  }

  public boolean isActive() {
    return active;
  }

  /**
   * An active mode of a view follows the modifier keys: a {@link KeyMouseBridge} replays the
   * latest mouse event when they change. An inactive mode gets no mouse events.
   */
  public void setActive(boolean active) {
    this.active = active;
    if (active && view != null && keyListener == null) {
      keyListener = new KeyMouseBridge(this);
      view.addKeyListener(keyListener);
    }
  }

  public Graph getGraph() {
    return view == null ? null : view.getGraph();
  }

  /** The selected edges of the view's graph. */
  public EdgeList getSelection() {
    EdgeList selection = new EdgeList();
    for (GraphCursor edges = getGraph().getSelectedEdges(); edges.ok(); edges.next()) {
      selection.add(edges.edge());
    }
    return selection;
  }

  public void attachGraph(Graph graph) {
  }

  public void detachGraph(Graph graph) {
  }

  public void updateView() {
    view.updateView();
  }

  public Metrics getHitInfo(double x, double y) {
    return getGraph().createHitInfo(x, y, false);
  }

  public boolean isEditing() {
    return editing;
  }

  public void setEditing(boolean editing) {
    this.editing = editing;
  }

  /** The view has no grid, so a coordinate snaps to itself. */
  public double snapX(double x) {
    return x;
  }

  public double snapY(double y) {
    return y;
  }

  public int getModifierMask() {
    return InputEvent.CTRL_MASK;
  }

  public boolean isModifierPressed(MouseEvent e) {
    return e != null && (e.getModifiers() & getModifierMask()) != 0;
  }

  /**
   * Ends this mode and makes its parent the active mode of the view; without a parent the mode
   * stays as it is.
   */
  public void reactivateParent() {
    if (parent != null && view != null) {
      view.removeViewMode(this);
      view.addViewMode(parent);
    }
  }

  /** Called when the trigger key is released while the mode tracks keys. */
  public void onTriggerKey() {
    reactivateParent();
  }

  /** Drops the mode's {@link KeyMouseBridge} from the view. */
  void stopKeyTracking() {
    if (keyListener != null) {
      view.removeKeyListener(keyListener);
      keyListener = null;
    }
  }

  static boolean isModifierDown(ViewMode mode) {
    return mode.modifierDown;
  }

  static boolean isSuspended(ViewMode mode) {
    return mode.suspended;
  }

  static boolean isKeyTracking(ViewMode mode) {
    return mode.active && mode.view != null;
  }

  static int getTriggerKeyCode(ViewMode mode) {
    return mode.triggerKeyCode;
  }

  static void setKeyListener(ViewMode mode, KeyListener listener) {
    mode.keyListener = listener;
  }

  private void track(MouseEvent e) {
    modifierDown = isModifierPressed(e);
  }

  private double x(MouseEvent e) {
    return view == null ? e.getX() : view.toWorldX(e.getX());
  }

  private double y(MouseEvent e) {
    return view == null ? e.getY() : view.toWorldY(e.getY());
  }

  public void mousePressed(MouseEvent e) {
    lastPressEvent = lastButtonEvent = e;
    track(e);
    if (!active) {
      return;
    }
    if (!SwingUtilities.isRightMouseButton(e)) {
      mousePressedLeft(x(e), y(e));
    }
  }

  public void mouseReleased(MouseEvent e) {
    lastReleaseEvent = lastButtonEvent = e;
    track(e);
    if (!active) {
      return;
    }
    if (SwingUtilities.isRightMouseButton(e)) {
      mouseReleasedRight(x(e), y(e));
    } else {
      mouseReleasedLeft(x(e), y(e));
    }
  }

  public void mouseDragged(MouseEvent e) {
    lastDragEvent = e;
    track(e);
    if (active && !SwingUtilities.isRightMouseButton(e)) {
      mouseDraggedLeft(x(e), y(e));
    }
  }

  public void mouseMoved(MouseEvent e) {
    lastMoveEvent = e;
    track(e);
    if (active) {
      mouseMoved(x(e), y(e));
    }
  }

  public void mouseClicked(MouseEvent e) {
    lastButtonEvent = e;
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressedLeft(double x, double y) {
  }

  public void mouseReleasedLeft(double x, double y) {
  }

  public void mouseReleasedRight(double x, double y) {
  }

  public void mouseDraggedLeft(double x, double y) {
  }

  public void mouseMoved(double x, double y) {
  }
}
