package app.view;

import app.geom.Point;

import javax.swing.Timer;

/**
 * A {@link MouseAdapterBase} that triggers hover point updates after a delay on the associated
 * {@link Canvas}.
 */
class HoverPointTracker extends ViewMode {
  private final Canvas canvas;
  private final Timer hoverTimer;
  private Point hoverPoint;

  HoverPointTracker(Canvas canvas) {
    this.canvas = canvas;
    // The timer waits the canvas hover delay once the mouse stops; repeats are off so one pause
    // fires the listener exactly once.
    hoverTimer = new Timer(this.canvas.getHoverDelay(), new HoverTimerListener(this));
    hoverTimer.setRepeats(false);
  }

  public void mouseMoved(double x, double y) {
    super.mouseMoved(x, y);
    hoverPoint = new Point(x, y);
    // Restarting on every move pushes the firing back, so only a pause of the full delay triggers
    // it.
    hoverTimer.restart();
  }

  static Canvas getCanvas(HoverPointTracker tracker) {
    return tracker.canvas;
  }

  static Point getHoverPoint(HoverPointTracker tracker) {
    return tracker.hoverPoint;
  }
}
