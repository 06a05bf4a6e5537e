package app.view;

/**
 * Hides an element by fading its colour out, and brings the colour back.
 */
interface Animation {
  void fadeOut();

  /**
   * Undoes fadeOut, giving the element its colour back.
   */
  void restoreColor();
}
