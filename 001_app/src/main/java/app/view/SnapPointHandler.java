/*
 * Inert snap constraint: adjustDirection returns the direction unchanged without touching the
 * point, and isValidTarget rejects every target.
 */
package app.view;

import app.geom.Point;
import java.awt.geom.Point2D;

class SnapPointHandler extends SnapConstraint {

    SnapPointHandler(final double tolerance, final Renderable renderable) {
        super(tolerance, renderable);
    }

    public byte adjustDirection(final Point position, final Point2D.Double point, final byte direction) {
        return direction;
    }

    public boolean isValidTarget(final Point source, final Point target, final byte direction) {
        return false;
    }
}
