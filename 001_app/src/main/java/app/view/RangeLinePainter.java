/*
 * Draws a horizontal line at the anchor's height, spanning from the anchor to the mouse x and
 * extended by 60 past each end, and paints a marker at the anchor. getBounds works out the same
 * span again to give the area that covers this drawing.
 */
package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import app.geom.Point;

class RangeLinePainter implements Renderable {
    private final Point mouseCoordinates;
    private final AnchorMode outer;

    RangeLinePainter(AnchorMode mode, Point position) {
        this.outer = mode;
        this.mouseCoordinates = position;
    }

    public void paint(Graphics2D gfx) {
        double startX = Math.min(this.outer.getAnchor().x, this.mouseCoordinates.x);
        double endX = Math.max(this.outer.getAnchor().x, this.mouseCoordinates.x);

        gfx.draw(new Line2D.Double(startX - 60, this.outer.getAnchor().y, endX + 60, this.outer.getAnchor().y));

        Markers.paintMarker(gfx, this.outer.getAnchor().x, this.outer.getAnchor().y);
    }

    public Rectangle getBounds() {
        double startX = Math.min(this.outer.getAnchor().x, this.mouseCoordinates.x);
        double endX = Math.max(this.outer.getAnchor().x, this.mouseCoordinates.x);

        // With the anchor at (100, 200) and the mouse x at 150, the span is 100 to 150. The
        // rectangle is then x 30, y 180, width 180, height 40, covering x 30 to 210 around the
        // line's 40 to 210.
        return new Rectangle((int) (startX - 60 - 10), (int) (this.outer.getAnchor().y - 20), (int) (endX - startX + 60 * 2 + 10), 40);
    }
}
