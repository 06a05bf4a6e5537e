package app.view;

import java.awt.BasicStroke;

/**
 * Strokes used where an edge gives none.
 */
public final class StrokeDefaults {
  public static final BasicStroke PLAIN = new BasicStroke(1.0f);

  private StrokeDefaults() {
  }
}
