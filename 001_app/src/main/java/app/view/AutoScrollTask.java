package app.view;

import java.awt.geom.Point2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * One autoscroll step: scrolls the target by the latest deltas and replays the drag, so the
 * dragged item follows the view.
 */
class AutoScrollTask implements ActionListener {
  private final AutoScrollListener listener;
  int dx;
  int dy;
  MouseEvent event;

  AutoScrollTask(AutoScrollListener listener) {
    this.listener = listener;
  }

  public void actionPerformed(ActionEvent e) {
    // With no view, no drag recorded yet, or scrolling paused, the tick does nothing.
    if (listener.view == null || event == null || AutoScrollListener.isAutoScrollPaused()) {
      return;
    }
    Point2D center = listener.view.getCenter();
    double zoom = listener.view.getZoom();
    // The deltas are in view pixels and are divided by zoom into world units, e.g. dx 20 at zoom 2
    // moves the centre by 10.
    listener.view.setCenter(center.getX() + dx / zoom, center.getY() + dy / zoom);
    // Replays the last drag at the same component point with the tick's time, so the dragged item
    // follows the scrolled view.
    listener.view.dispatchEvent(new MouseEvent(event.getComponent(), event.getID(), e.getWhen(),
        event.getModifiersEx(), event.getX(), event.getY(), 0, false));
  }
}
