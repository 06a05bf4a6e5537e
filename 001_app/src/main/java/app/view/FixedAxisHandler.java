/*
 * Snap constraint that pins x to the anchor's current x. adjustDirection records whether the 1 bit
 * of the incoming direction was clear, writes the anchor's x into the point and returns the
 * direction with that bit set. isValidTarget then accepts only targets on the anchor's x but with
 * a different y, and only if x was free at the last adjustment.
 */
package app.view;

import app.geom.Point;
import java.awt.geom.Point2D;

class FixedAxisHandler extends SnapConstraint {
    boolean xWasFree;
    private final HandleAnchor anchor;

    FixedAxisHandler(final HandleAnchor anchor, final double tolerance, final Renderable renderable) {
        super(tolerance, renderable);
        this.anchor = anchor;
    }

    public boolean isValidTarget(final Point source, final Point target, final byte direction) {
        return this.xWasFree && target.x == this.anchor.getLocation().x && target.y != this.anchor.getLocation().y;
    }

    public byte adjustDirection(final Point position, final Point2D.Double point, final byte direction) {
        this.xWasFree = (direction & 1) == 0;
        point.x = this.anchor.getLocation().x;
        return (byte)(direction | 1);
    }
}
