package app.view;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Forwards the mouse events of a view to a target component. Subclasses decide in handleMouse
 * where an event lands; dispatch hands it on at that point.
 */
class MouseHandler implements MouseListener, MouseMotionListener {
  private final CoordinateMapper mapper;
  private final JComponent component;

  MouseHandler(CoordinateMapper mapper, JComponent component) {
    this.mapper = mapper;
    this.component = component;
  }

  JComponent getComponent() {
    return component;
  }

  /** Forwards the event unchanged; the button is 0 for moves and drags. */
  public void handleMouse(MouseEvent evt, int button) {
    dispatch(component, evt, evt.getX(), evt.getY(), button);
  }

  /** Hands a copy of the event to the component at (x, y) in its coordinates. */
  void dispatch(JComponent target, MouseEvent evt, int x, int y, int button) {
    target.dispatchEvent(new MouseEvent(target, evt.getID(), evt.getWhen(), evt.getModifiersEx(), x, y,
        evt.getClickCount(), evt.isPopupTrigger(), button));
  }

  private void handle(MouseEvent e) {
    int button = SwingUtilities.isLeftMouseButton(e) ? MouseEvent.BUTTON1
        : SwingUtilities.isRightMouseButton(e) ? MouseEvent.BUTTON3 : e.getButton();
    handleMouse(e, e.getID() == MouseEvent.MOUSE_MOVED || e.getID() == MouseEvent.MOUSE_DRAGGED ? 0 : button);
  }

  public void mouseClicked(MouseEvent e) {
    handle(e);
  }

  public void mousePressed(MouseEvent e) {
    handle(e);
  }

  public void mouseReleased(MouseEvent e) {
    handle(e);
  }

  public void mouseEntered(MouseEvent e) {
    handle(e);
  }

  public void mouseExited(MouseEvent e) {
    handle(e);
  }

  public void mouseDragged(MouseEvent e) {
    handle(e);
  }

  public void mouseMoved(MouseEvent e) {
    handle(e);
  }
}
