/*
 * Captures an element's color when constructed, then either sets it to the same RGB with alpha 0
 * or puts the captured color back, marking the element dirty after each change so it is redrawn.
 */
package app.view;

import java.awt.Color;

/**
 * Fades an element's color out and can restore the starting color.
 */
class ColorFadeAnimation2 implements Animation {
  private final FadeController fader;
  private final EdgeRealizer element;
  private final Color startColor;

  ColorFadeAnimation2(final FadeController fader,
      final EdgeRealizer element) {
    this.fader = fader;
    this.element = element;
    startColor = element.getColor();
  }

  public void fadeOut() {
    element.setColor(new Color(startColor.getRed(), startColor.getGreen(), startColor.getBlue(),
        0));
    element.setDirty(true);
  }

  public void restoreColor() {
    element.setColor(startColor);
    element.setDirty(true);
  }
}
