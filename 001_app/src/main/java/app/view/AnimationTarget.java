package app.view;

/**
 * What an animation works on. At most one {@link TimedAnimation} runs on a target: starting
 * another stops the one before.
 */
class AnimationTarget {
  private TimedAnimation running;

  void attach(TimedAnimation animation) {
    // The new animation is stored before the old one is stopped. If stopping calls detach, running
    // no longer matches, so the new one stays. Attaching the running animation again stops
    // nothing.
    TimedAnimation before = running;
    running = animation;
    if (before != null && before != animation) {
      before.stop();
    }
  }

  void detach(TimedAnimation animation) {
    // Only the running animation clears the slot; a detach from an older one is ignored.
    if (running == animation) {
      running = null;
    }
  }
}
