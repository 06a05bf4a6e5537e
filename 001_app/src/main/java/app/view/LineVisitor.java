package app.view;

import java.awt.geom.Line2D;

/**
 * Visits the line segments of a {@link LineShape}.
 */
interface LineVisitor {
  void visitLine(Line2D line);
}
