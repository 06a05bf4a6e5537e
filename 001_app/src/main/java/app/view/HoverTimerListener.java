package app.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fired by the hover timer once the mouse has rested: hands the last mouse point to the canvas.
 */
class HoverTimerListener implements ActionListener {
  private final HoverPointTracker tracker;

  HoverTimerListener(HoverPointTracker tracker) {
    this.tracker = tracker;
  }

  public void actionPerformed(ActionEvent e) {
    // Reports the point the tracker last recorded, not where the mouse is when the timer fires.
    HoverPointTracker.getCanvas(tracker).setHoverPoint(HoverPointTracker.getHoverPoint(tracker));
  }
}
