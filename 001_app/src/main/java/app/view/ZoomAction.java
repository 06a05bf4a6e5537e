/*
 * Multiplies the view's zoom by a fixed factor each time the action fires, clamps the result to
 * the controller's limits, and also serves as the listener for its own repeat timer.
 */
package app.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

class ZoomAction extends AbstractAction {
  final private ZoomController controller;
  final private double zoomFactor;
  final Timer zoomTimer;

  public ZoomAction(final ZoomController controller, final double factor, final Icon icon) {
    this.controller = controller;
    zoomFactor = factor;
    if (icon != null) {
      putValue(SMALL_ICON, icon);
    }
    // Factors at or below zero are rejected after the icon is set; a factor above 1 is labeled
    // zoom in, and a factor up to 1 zoom out.
    if (factor <= 0) {
      throw new IllegalArgumentException("Zoom factor must be greater " + "than 0. Factors between "
          + "0 and 1 will cause a zoom out, a factor greater than "
          + "1 will lead to a zoom in..");
    } else if (factor > 1) {
      putValue(SHORT_DESCRIPTION, "Zoom In");
    } else {
      putValue(SHORT_DESCRIPTION, "Zoom Out");
    }
    // While running, the timer fires this action every 60 ms after an initial 300 ms delay.
    zoomTimer = new Timer(60, this);
    zoomTimer.setInitialDelay(300);
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    double newZoom = controller.view.getZoom() * zoomFactor;
    final double maxZoom = controller.getMaxZoom();
    // Clamps to the maximum first and the minimum second, e.g. zoom 4 with factor 2 and a maximum
    // of 6 gives 8, clamped to 6.
    if (newZoom > maxZoom) {
      newZoom = maxZoom;
    }
    final double minZoom = controller.getMinZoom();
    if (newZoom < minZoom) {
      newZoom = minZoom;
    }
    controller.view.setZoom(newZoom);
    controller.view.updateView();
  }
}
