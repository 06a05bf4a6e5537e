/*
 * Grows a rectangle supplied by the caller until it covers every line the visitor receives from a
 * LineShape. A rectangle with a negative width or height counts as empty and is replaced by the
 * first line's extent.
 */
package app.view;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class LineBoundsAccumulator implements LineVisitor {
    private final Rectangle2D bounds;
    private final LineShape outer;

    LineBoundsAccumulator(LineShape shape, Rectangle2D rect) {
        this.outer = shape;
        this.bounds = rect;
    }

    public void visitLine(Line2D line) {
        // With a width of -1, the line (5, 8) to (2, 3) sets the frame to x 2, y 3, width 3,
        // height 5; later lines only widen it.
        if (this.bounds.getWidth() < 0.0 || this.bounds.getHeight() < 0.0) {
            this.bounds.setFrameFromDiagonal(line.getX1(), line.getY1(), line.getX2(), line.getY2());
            if (!NodeRealizer.flowFlag) return;
        }
        this.bounds.add(line.getX1(), line.getY1());
        this.bounds.add(line.getX2(), line.getY2());
    }
}
