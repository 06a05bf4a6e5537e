package app.view;

import java.awt.event.MouseEvent;

/**
 * Mouse listener that finishes a drag sequence when the mouse is released.
 */
class MouseReleaseHandler extends ViewMode {
  private final DragController controller;

  MouseReleaseHandler(final DragController controller, final ViewMode owner) {
    super(owner);
    this.controller = controller;
  }

  /**
   * Any release ends the drag, passing true to finishDrag.
   */
  public void mouseReleased(final MouseEvent e) {
    controller.finishDrag(true);
  }

  /**
   * Overridden empty so entering the component triggers nothing.
   */
  public void mouseEntered(final MouseEvent e) {
  }
}
