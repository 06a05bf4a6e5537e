/*
 * Paints an edge as a filled, outlined shape: the stroked poly-line becomes an Area, arrow shapes
 * are merged into it, and the union is optionally filled with a color from the edge's attributes,
 * then outlined. paintBody runs drawPath once for the highlight setup and once for the normal
 * setup, each only when its setup method returns true. Arrows without a shape, or of an
 * outline-style type, are not merged but painted afterwards through paintSourceArrow and
 * paintTargetArrow. The protected methods let subclasses change fill, outline stroke and arrow
 * placement.
 */
package app.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

/**
 * Visual representation for edge objects that optionally surround the poly-line
 * with a stroke and which also allows to fill the closed areas with a color.
 */
public class FramedEdgePainter extends EdgeRenderer {
  /**
   * The key under which the fill color is stored as an attribute of the edge.
   * @see FramedEdgePainter#getFillPaint(EdgeRealizer,boolean)
   */
  public static final String FILL_COLOR_KEY = "FramedEdgePainter.fillColor";

  protected void paintBody(final EdgeRealizer edge, final BendList pass,
      final GeneralPath path, final Graphics2D gfx, final boolean subpixel) {
    // The highlight pass runs first, so the normal pass is drawn on top of it.
    if (setupHighlight(edge, gfx, subpixel)) {
      drawPath(edge, gfx, path, true);
    }
    if (setupNormal(edge, gfx, subpixel)) {
      drawPath(edge, gfx, path, false);
    }
  }

  /**
   * Draws a closed path representing the geometrical realization of the given
   * edge, optionally modified by an arrow.
   *
   * @param highlightMode Whether to apply parameters for the highlight state on
   *          the rendering context.
   */
  protected void drawPath(final EdgeRealizer edge,
      final Graphics2D gfx, final GeneralPath path,
      final boolean highlightMode) {
    // we need to do this before changing the paint of gfx!!!
    boolean needDelegateSource = false;
    boolean needDelegateTarget = false;
    // The area's width comes from the stroke the setup method just put on gfx, and both saved
    // values are restored after fill and outline.
    final Paint sPaint = gfx.getPaint();
    final Stroke sStroke = gfx.getStroke();

    // construct shape aka area
    final Area edgeArea = new Area(sStroke.createStrokedShape(path));

    // Add arrow shapes (if any) to the area.
    final Arrow lSourceArrow = edge.getSourceArrow();
    if (lSourceArrow != Arrow.NONE) {
      final Shape sourceShape = lSourceArrow.getShape();
      if ((sourceShape == null) || !hasArrowShape(lSourceArrow)) {
        // first extension point: lSourceArrow does not have a Shape to draw
        needDelegateSource = true;
      } else {
        final AffineTransform transform = getSourceArrowTransform(edge, path,
            lSourceArrow, highlightMode);
        // Area.add forms a union, so where the arrow overlaps the stroked line it is filled and
        // outlined once, not twice.
        edgeArea.add(new Area(transform.createTransformedShape(sourceShape)));
      }
    }

    final Arrow lTargetArrow = edge.getTargetArrow();
    if (lTargetArrow != Arrow.NONE) {
      final Shape targetShape = lTargetArrow.getShape();
      if ((targetShape == null) || !hasArrowShape(lTargetArrow)) {
        // second extension point: lTargetArrow does not have a Shape to draw
        needDelegateTarget = true;
      } else {
        final AffineTransform transform = getTargetArrowTransform(edge, path,
            lTargetArrow, highlightMode);
        edgeArea.add(new Area(transform.createTransformedShape(targetShape)));
      }
    }

    // Copies the union into a GeneralPath for the fill and outline hooks; the original path is
    // passed alongside for subclasses.
    final GeneralPath gp = new GeneralPath();
    gp.append(edgeArea.getPathIterator(null), false);

    fillInterior(edge, gfx, path, gp, highlightMode);
    // Restores the paint between fill and outline so the outline uses the setup paint rather than
    // the fill color.
    gfx.setPaint(sPaint);
    drawOutline(edge, gfx, path, gp, highlightMode);
    gfx.setStroke(sStroke);
    gfx.setPaint(sPaint);

    // Delegated arrows are painted last, on top of the body, with paint and stroke restored; their
    // transforms are computed again here.
    if (needDelegateSource) {
      paintSourceArrow(edge, gfx, path, lSourceArrow,
          getSourceArrowTransform(edge, path, lSourceArrow, highlightMode));
    }
    if (needDelegateTarget) {
      paintTargetArrow(edge, gfx, path, lTargetArrow,
          getTargetArrowTransform(edge, path, lTargetArrow, highlightMode));
    }
  }

  protected void drawOutline(final EdgeRealizer edge, final Graphics2D gfx,
      final GeneralPath path, final GeneralPath outlinePath,
      final boolean highlightMode) {
    gfx.setStroke(getOutlineStroke(edge, highlightMode));
    gfx.draw(outlinePath);
  }

  protected void fillInterior(final EdgeRealizer edge, final Graphics2D gfx,
      final GeneralPath path, final GeneralPath filledPath,
      final boolean highlightMode) {
    // A null paint means no fill; only the outline is drawn.
    Paint fillPaint = getFillPaint(edge, highlightMode);
    if (fillPaint != null) {
      gfx.setPaint(fillPaint);
      gfx.fill(filledPath);
    }
  }

  protected AffineTransform getSourceArrowTransform(final EdgeRealizer edge,
      final GeneralPath path, final Arrow type,
      final boolean highlightMode) {
    // The last argument to transformArrow is true for the source end and false for the target end.
    return edge.transformArrow(path, type, getSourceArrowOffset(edge, type,
        highlightMode), true);
  }

  protected double getSourceArrowOffset(final EdgeRealizer edge,
      final Arrow type, final boolean highlightMode) {
    // Highlight mode shifts the arrow 0.5 further than the edge's arrow offset, e.g. an offset of
    // 3 becomes 3.5.
    double extraBend = highlightMode
        ? 0.5 : 0;
    return edge.getArrowOffset() + extraBend;
  }

  protected AffineTransform getTargetArrowTransform(final EdgeRealizer edge,
      final GeneralPath path, final Arrow type,
      final boolean highlightMode) {
    return edge.transformArrow(path, type, getTargetArrowOffset(edge, type,
        highlightMode), false);
  }

  protected double getTargetArrowOffset(final EdgeRealizer edge,
      final Arrow type, final boolean highlightMode) {
    double extraBend = highlightMode
        ? 0.5 : 0;
    return edge.getArrowOffset() + extraBend;
  }

  private boolean hasArrowShape(final Arrow lSourceArrow) {
    // Returns false for OPEN, HOLLOW, LINE and OUTLINE, so these types go through the delegate
    // painters even when they have a shape.
    return (Arrow.OPEN != lSourceArrow)
        && (Arrow.HOLLOW != lSourceArrow)
        && (Arrow.LINE != lSourceArrow)
        && (Arrow.OUTLINE != lSourceArrow);
  }

  protected void paintSourceArrow(final EdgeRealizer edge, final Graphics2D gfx,
      final GeneralPath path, final Arrow lSourceArrow,
      final AffineTransform transform) {
    lSourceArrow.paint(gfx, transform);
  }

  protected void paintTargetArrow(final EdgeRealizer edge, final Graphics2D gfx,
      final GeneralPath path, final Arrow lTargetArrow,
      final AffineTransform transform) {
    lTargetArrow.paint(gfx, transform);
  }

  protected Paint getFillPaint(final EdgeRealizer edge,
      final boolean highlightMode) {
    // A fill color is used only when the edge also implements GraphContext and the attribute holds
    // a Color; any other value, or none, gives no fill.
    if (edge instanceof GraphContext) {
      Object customProperty = ((GraphContext) edge).getAttribute(
          FramedEdgePainter.FILL_COLOR_KEY);
      if (customProperty instanceof Color) {
        return (Color) customProperty;
      }
    }
    return null;
  }

  protected Stroke getOutlineStroke(final EdgeRealizer edge,
      @SuppressWarnings("unused") final boolean highlightMode) {
    LineStyle lLineStyle = edge.getStyle();
    // Type 127 gets a BasicStroke of width 1 that keeps the style's cap, join, miter limit and
    // dashes; other types go through LineStyle.create.
    if (lLineStyle.getType() == 127) {
      return new BasicStroke(1.0f, lLineStyle.getEndCap(),
          lLineStyle.getLineJoin(), lLineStyle.getMiterLimit(),
          lLineStyle.getDashArray(), lLineStyle.getDashPhase());
    }
    return LineStyle.create(1, lLineStyle.getType());
  }

  protected Stroke normalStroke(final EdgeRealizer edge,
      @SuppressWarnings("unused") final boolean highlightMode) {
    LineStyle lLineStyle = edge.getStyle();
    // Type 0 returns the edge's own style unchanged; other types are replaced by a type 0 style
    // with the width rounded, e.g. 2.6 becomes 3.
    if (lLineStyle.getType() == 0) {
      return lLineStyle;
    }
    return LineStyle.create(Math.round(lLineStyle.getLineWidth()),
        (byte) 0);
  }
}
