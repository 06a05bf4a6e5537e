/*
 * Paints a node as a rounded, two-tone box with a drop shadow and answers hit tests against a
 * rounded rectangle. paintNode chooses between a quick integer rectangle and the full drawing. The
 * full drawing lets the shared FillStyle paint the shadow, fills a lower half in the fill colour
 * and an upper half blended toward a highlight colour, then draws a rounded border inset by the
 * shadow size. Offset, size, colour and the fill flag are fields read through per-node protected
 * hooks, so subclasses can vary them per node.
 */
package app.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class ShadowNodePainter extends NodePainter implements PainterConfig {

  public static final String SHADOW_PAINTING =
      "y.view.ShadowNodePainter.SHADOW_PAINTING";

  /**
   * paintShadow uses this both as the corner radius r and, with shadowSize added, as the shadow
   * distance: 3 + 2 gives 5 with the defaults.
   */
  private double shadowOffset = 3;
  /**
   * Insets the border outline on every side; with the default 2, a 40 by 30 node gets a 36 by 26
   * outline starting at (2, 2).
   */
  private double shadowSize = 2;
  private Color shadowColor = FillStyle.DEFAULT_COLOR;
  /**
   * Passed to FillStyle.applyFill to decide whether the shadow is painted; false by default.
   */
  private boolean fillShadow;

  protected void paintNode(NodeRealizer node, Graphics2D gfx, boolean sloppy) {
    // In sloppy mode the plain integer bounds are painted first, and the full shadowed rendering
    // follows only while NodeRealizer.enabled is set.
    if (sloppy) {
      paintBounds(node, gfx);
      if (!NodeRealizer.enabled)
        return;
    }
    paintShadow(node, gfx);
  }

  /**
   * The int casts truncate toward zero, so x 10.7 and width 20.9 become 10 and 20.
   */
  private void paintBounds(NodeRealizer node, Graphics2D gfx) {
    final Rectangle2D.Double bounds = node.getBounds();
    if (shouldFillBounds(node, gfx)) {
      gfx.fillRect((int) bounds.getX(), (int) bounds.getY(), (int) bounds.getWidth(),
          (int) bounds.getHeight());
    }
    if (shouldDrawBounds(node, gfx)) {
      gfx.drawRect((int) bounds.getX(), (int) bounds.getY(), (int) bounds.getWidth(),
          (int) bounds.getHeight());
    }
  }

  private void paintShadow(NodeRealizer node, Graphics2D gfx) {
    boolean disabled = !NodeRealizer.enabled;
    final Rectangle2D bounds = node.getBounds();
    final double r = getNodeShadowOffset(node);
    final double shadow = getNodeShadowSize(node);

    // FillStyle is one shared instance from SharedGeometry, so its shadow colour and distance are
    // overwritten on every call before painting.
    if (FillStyle.applyFill(node, gfx, isNodeFillShadow(node))) {
      final float x = (float) bounds.getX();
      final float y = (float) bounds.getY();
      final float w = (float) bounds.getWidth();
      final float h = (float) bounds.getHeight();
      final FillStyle fillStyle = SharedGeometry.getInstance()
                                               .fillStyle;
      fillStyle.setShadowColor(getNodeShadowColor(node));
      fillStyle.setShadowDistance(r + shadow);
      fillStyle.paint(gfx, x, y, w, h);
    }
    final boolean hl = isHighlighted(node, gfx);
    Color bg = getFillColor(node, hl);
    Color fg = getBorderColor(node, hl);

    // With no fill colour this whole block is skipped and only the single border below is drawn.
    if (bg != null) {
      final GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO, 32);

      // The lower half starts one unit above the midline and is one unit taller, so it overlaps
      // the upper half: for y 0 and height 40 it covers 19 to 40 while the upper half covers 0 to
      // 20.
      bottomRoundRectPath(path, bounds.getX(), bounds.getY() + 0.5 * bounds.getHeight() - 1,
          bounds.getWidth(), 0.5 * bounds.getHeight() + 1, r);
      gfx.setColor(bg);
      gfx.fill(path);
      topRoundRectPath(path, bounds.getX(), bounds.getY(), bounds.getWidth(),
          0.5 * bounds.getHeight(), r);

      // White is used as the blend partner when the node has no highlight colour.
      Color hlCol = getHighlightColor(node, hl);
      if (hlCol == null) {
        hlCol = Color.WHITE;
      }

      // The gradient runs from 75% highlight colour just above the top edge to 20% just below the
      // midline.
      if (isGradientEnabled(gfx)) {
        Paint paint = new GradientPaint((float) bounds.getX(), (float) (bounds.getY() - 1),
            blendColors(hlCol, bg, 0.75f), (float) bounds.getX(), (float) (bounds.getY() + 0.5 * bounds.getHeight() + 1),
            blendColors(hlCol, bg, 0.20f));
        gfx.setPaint(paint);
        if (!disabled) {
          gfx.setColor(blendColors(hlCol, bg, 0.75f));
        }
      } else {
        gfx.setColor(blendColors(hlCol, bg, 0.75f));

      }
      gfx.fill(path);

      // The outline is inset by shadow on each side with radius r - shadow: bounds (0, 0, 40, 30),
      // shadow 2 and r 3 give (2, 2, 36, 26) with radius 1.
      roundRectPath(path, bounds.getX() + shadow, bounds.getY() + shadow, bounds.getWidth() - shadow - shadow,
          bounds.getHeight() - shadow - shadow, r - shadow);
      // A 2-pixel stroke that is 15% border colour and 85% highlight is drawn first, then a
      // 1-pixel stroke in the plain border colour over its centre, leaving a lighter edge on both
      // sides.
      Color blend = blendColors((fg != null ? fg : bg), hlCol, 0.15f);
      gfx.setColor(blend);
      gfx.setStroke(new BasicStroke(2.0f));
      gfx.draw(path);
      gfx.setColor((fg != null ? fg : bg));
      gfx.setStroke(new BasicStroke(1.0f));
      gfx.draw(path);

      // When NodeRealizer.enabled is set, the code falls through and the border block below draws
      // the same 1-pixel outline again in fg.
      if (disabled) {
        return;
      }
    }

    // Reuses the same inset outline as the filled branch, so the border stays the same whether or
    // not a fill colour exists.
    if (fg != null) {
      GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO, 32);
      roundRectPath(path, bounds.getX() + shadow, bounds.getY() + shadow, bounds.getWidth() - shadow - shadow,
          bounds.getHeight() - shadow - shadow, r - shadow);
      gfx.setColor(fg);
      gfx.setStroke(new BasicStroke(1.0f));
      gfx.draw(path);
    }
  }

  /**
   * Each corner is a quadratic curve whose control point is the corner itself; the radius is
   * clamped to half the width and height, so width 10 and radius 8 give arcW 5.
   */
  private static GeneralPath roundRectPath(
      GeneralPath path,
      double x, double y,
      double w, double h,
      double radius) {
    path.reset();

    final float arcW = (float) Math.min(w * 0.5, radius);
    final float arcH = (float) Math.min(h * 0.5, radius);
    final float xF = (float) x;
    final float yF = (float) y;
    final float wF = (float) w;
    final float hF = (float) h;

    path.moveTo(xF, yF + arcH);
    path.quadTo(xF, yF, xF + arcW, yF);
    path.lineTo(xF + wF - arcW, yF);
    path.quadTo(xF + wF, yF, xF + wF, yF + arcH);
    path.lineTo(xF + wF, yF + hF - arcH);
    path.quadTo(xF + wF, yF + hF, xF + wF - arcW, yF + hF);
    path.lineTo(xF + arcW, yF + hF);
    path.quadTo(xF, yF + hF, xF, yF + hF - arcH);
    path.closePath();
    return path;
  }

  /**
   * Only the top corners are rounded, so the vertical arc is clamped to the full height rather
   * than half of it.
   */
  private static GeneralPath topRoundRectPath(
      GeneralPath path,
      double x, double y,
      double w, double h,
      double radius) {
    path.reset();

    final float arcW = (float) Math.min(w * 0.5, radius);
    final float arcH = (float) Math.min(h, radius);
    final float xF = (float) x;
    final float yF = (float) y;
    final float wF = (float) w;
    final float hF = (float) h;

    path.moveTo(xF, yF + arcH);
    path.quadTo(xF, yF, xF + arcW, yF);
    path.lineTo(xF + wF - arcW, yF);
    path.quadTo(xF + wF, yF, xF + wF, yF + arcH);
    path.lineTo(xF + wF, yF + hF);
    path.lineTo(xF, yF + hF);
    path.closePath();
    return path;
  }

  /**
   * Mirror of topRoundRectPath: the top edge is straight and only the bottom corners are rounded.
   */
  private static GeneralPath bottomRoundRectPath(
      GeneralPath path,
      double x, double y,
      double w, double h,
      double radius) {

    path.reset();

    final float arcW = (float) Math.min(w * 0.5, radius);
    final float arcH = (float) Math.min(h, radius);
    final float xF = (float) x;
    final float yF = (float) y;
    final float wF = (float) w;
    final float hF = (float) h;

    path.moveTo(xF, yF);
    path.lineTo(xF + wF, yF);
    path.lineTo(xF + wF, yF + hF - arcH);
    path.quadTo(xF + wF, yF + hF, xF + wF - arcW, yF + hF);
    path.lineTo(xF + arcW, yF + hF);
    path.quadTo(xF, yF + hF, xF, yF + hF - arcH);
    path.closePath();
    return path;
  }

  /**
   * f weights c1 and 1 - f weights c2 per channel: white with (0, 0, 200) at f 0.75 gives (191,
   * 191, 241), with alpha blended the same way.
   */
  private static Color blendColors(Color c1, Color c2, float f) {
    final float g = 1 - f;
    final float a = c1.getAlpha() * f + c2.getAlpha() * g;
    final float r = c1.getRed() * f + c2.getRed() * g;
    final float gg = c1.getGreen() * f + c2.getGreen() * g;
    final float b = c1.getBlue() * f + c2.getBlue() * g;
    return new Color(Math.round(r), Math.round(gg), Math.round(b), Math.round(a));
  }

  /**
   * Per-node hooks return the shared field values; overriding them changes both painting and
   * containsPoint.
   */
  protected double getNodeShadowOffset(NodeRealizer node) {
    return getShadowOffset();
  }

  public double getShadowOffset() {
    return shadowOffset;
  }

  public void setShadowOffset(double shadowOffset) {
    this.shadowOffset = shadowOffset;
  }

  protected double getNodeShadowSize(NodeRealizer node) {
    return getShadowSize();
  }

  public double getShadowSize() {
    return shadowSize;
  }

  public void setShadowSize(double shadowSize) {
    this.shadowSize = shadowSize;
  }

  protected boolean isNodeFillShadow(NodeRealizer node) {
    return isFillShadow();
  }

  public boolean isFillShadow() {
    return fillShadow;
  }

  public void setFillShadow(boolean fillShadow) {
    this.fillShadow = fillShadow;
  }

  protected Color getNodeShadowColor(NodeRealizer node) {
    return getShadowColor();
  }

  public Color getShadowColor() {
    return shadowColor;
  }

  public void setShadowColor(Color shadowColor) {
    this.shadowColor = shadowColor;
  }

  /**
   * Tests the full node bounds, not the inset outline, with arc width and height of offset plus
   * size (5 with the defaults), so clicks in the shadow inset still hit the node.
   */
  public boolean containsPoint(NodeRealizer node, double x, double y) {
    final double shadowOffsetFactor = getNodeShadowOffset(node);
    final double shadowSizeFactor = getNodeShadowSize(node);
    return new RoundRectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight(),
        shadowOffsetFactor + shadowSizeFactor, shadowOffsetFactor
        + shadowSizeFactor)
               .contains(x, y);
  }

}
