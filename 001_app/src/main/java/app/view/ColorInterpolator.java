package app.view;

import java.awt.Color;

/**
 * Mixes two colours, alpha included.
 */
final class ColorInterpolator {
  private final Color start;
  private final Color end;

  private ColorInterpolator(Color start, Color end) {
    this.start = start;
    this.end = end;
  }

  static ColorInterpolator create(Color start, Color end) {
    return new ColorInterpolator(start, end);
  }

  /** The start colour at 0, the end colour at 1. */
  Color interpolate(double t) {
    // Alpha is mixed like the colour channels, so fading to or from transparent works.
    return new Color(mix(start.getRed(), end.getRed(), t), mix(start.getGreen(), end.getGreen(), t),
        mix(start.getBlue(), end.getBlue(), t), mix(start.getAlpha(), end.getAlpha(), t));
  }

  private static int mix(int a, int b, double t) {
    // t is clamped to [0, 1] before mixing and the result is rounded, e.g. 0 to 255 at t 0.5 gives
    // 128.
    return (int) Math.round(a + (b - a) * Math.max(0, Math.min(1, t)));
  }
}
