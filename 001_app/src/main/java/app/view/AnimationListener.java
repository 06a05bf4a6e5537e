package app.view;

/**
 * Told when an animation starts and when it finishes.
 */
interface AnimationListener {
  /**
   * Each animation reports its start here and its end through onFinish.
   */
  void onStart();

  void onFinish();
}
