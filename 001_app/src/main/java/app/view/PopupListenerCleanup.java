/*
 * Undoes listener registrations when a popup closes: it unregisters itself from the popup and
 * removes the figure's recorder from the canvas as motion and mouse listener, according to the two
 * flags given at construction.
 */
package app.view;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupListenerCleanup implements PopupMenuListener {
  private final JPopupMenu popup;
  private final boolean recordMotion;
  private final boolean recordMouse;
  private final Figure figure;

  PopupListenerCleanup(final Figure figure, final JPopupMenu popup, final boolean recordMotion,
      final boolean recordMouse) {
    this.figure = figure;
    this.popup = popup;
    this.recordMotion = recordMotion;
    this.recordMouse = recordMouse;
  }

  public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
    // Removing itself first keeps this cleanup from running again when the same popup is hidden
    // later.
    popup.removePopupMenuListener(this);
    if (recordMotion) {
      Figure.getCanvas(figure).removeMouseMotionListener(Figure.getRecorder(figure));
    }
    if (recordMouse) {
      Figure.getCanvas(figure).removeMouseListener(Figure.getRecorder(figure));
    }
  }

  public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
  }

  public void popupMenuCanceled(final PopupMenuEvent e) {
  }
}
