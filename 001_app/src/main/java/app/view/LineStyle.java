package app.view;

import java.awt.BasicStroke;

/**
 * The stroke of an edge line, with its type: 0 solid, 1 dashed, 2 dotted, 3 dash-dot, 127 a
 * custom stroke.
 */
public class LineStyle extends BasicStroke {
  public static final LineStyle LINE_1 = create(1, (byte) 0);

  private final byte type;

  private LineStyle(float width, byte type, float[] dash) {
    super(width, CAP_SQUARE, JOIN_MITER, 10.0f, dash, 0.0f);
    this.type = type;
  }

  /**
   * A custom line style with the stroke's look; its type is 127.
   */
  public LineStyle(BasicStroke stroke) {
    super(stroke.getLineWidth(), stroke.getEndCap(), stroke.getLineJoin(), stroke.getMiterLimit(),
        stroke.getDashArray(), stroke.getDashPhase());
    this.type = 127;
  }

  public byte getType() {
    return type;
  }

  public static LineStyle create(int width, byte type) {
    float w = width;
    switch (type) {
      case 1:
        return new LineStyle(w, type, new float[] {5 * w, 5 * w});
      case 2:
        return new LineStyle(w, type, new float[] {w, 2 * w});
      case 3:
        return new LineStyle(w, type, new float[] {5 * w, 2 * w, w, 2 * w});
      default:
        return new LineStyle(w, type, null);
    }
  }
}
