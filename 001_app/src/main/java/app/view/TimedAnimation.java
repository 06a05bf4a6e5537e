package app.view;

import javax.swing.Timer;

/**
 * An animation that runs for a given time: after start, a timer calls update with the share of
 * the time that has passed, and when the time is up, update(1) and stop. It runs on its target, so
 * a later animation on the same target stops it.
 */
abstract class TimedAnimation {
  private final AnimationTarget target;
  private final long duration;
  private Timer timer;
  private long startTime;

  TimedAnimation(AnimationTarget target, long duration) {
    this.target = target;
    this.duration = duration;
  }

  public void start() {
    if (target != null) {
      target.attach(this);
    }
    startTime = System.currentTimeMillis();
    timer = new Timer(25, e -> step());
    timer.start();
  }

  private void step() {
    double progress = duration <= 0 ? 1 : (System.currentTimeMillis() - startTime) / (double) duration;
    update(Math.min(1, progress));
    if (progress >= 1) {
      stop();
    }
  }

  public void stop() {
    if (timer != null) {
      timer.stop();
      timer = null;
    }
    if (target != null) {
      target.detach(this);
    }
  }

  boolean isRunning() {
    return timer != null;
  }

  /** Shows the state at progress from 0 (start) to 1 (end). */
  public abstract void update(double progress);
}
