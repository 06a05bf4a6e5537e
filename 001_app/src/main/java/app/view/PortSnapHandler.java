/*
 * Snap constraint that aligns a dragged point using its offset from the mode's press point.
 * adjustDirection lets SnapInfo snap that offset. For type 0 it then snaps y, and for type 1 x,
 * through an AxisSnapper built at the press point, each corrected by SnapInfo's own offset; other
 * types leave the point alone. The returned code reports which axes the snap changed, and
 * isValidTarget rejects every target.
 */
package app.view;

import app.geom.Point;
import java.awt.geom.Point2D;

class PortSnapHandler extends SnapConstraint {
    private final SnapInfo info;
    private final byte type;
    private final OrthogonalEditMode mode;

    PortSnapHandler(final OrthogonalEditMode mode, final double tolerance, final SnapInfo info, final byte type) {
        super(tolerance);
        this.mode = mode;
        this.info = info;
        this.type = type;
    }

    public boolean isValidTarget(final Point source, final Point target, final byte direction) {
        return false;
    }

    public byte adjustDirection(final Point position, final Point2D.Double point, final byte direction) {
        double x = point.x;
        double y = point.y;
        double dx = x - OrthogonalEditMode.getPressPoint(this.mode).x;
        double dy = y - OrthogonalEditMode.getPressPoint(this.mode).y;
        // Example: with the press at (0, 0), the point at (13, 4) and snapOffset returning (10,
        // 4), dx 13 differs from 10 while dy matches, so the result is 1.
        Point snapped = this.info.snapOffset(dx, dy);
        AxisSnapper snapper = new AxisSnapper(OrthogonalEditMode.getPressPoint(this.mode), x, y);
        Point offset = this.info.getOffset();
        switch(this.type) {
            case 0:
                point.setLocation(x, snapper.vertical.snap(snapped.getY() - offset.getY()));
                if (NodeRealizer.halted) {
                    point.setLocation(snapper.horizontal.snap(snapped.getX() - offset.getX()), y);
                }
                break;
            case 1:
                point.setLocation(snapper.horizontal.snap(snapped.getX() - offset.getX()), y);
                break;
            default:
                break;
        }
        // 1: x was adjusted, 2: y was adjusted, 3: both.
        if (dx != snapped.getX()) {
            if (dy != snapped.getY()) {
                return 3;
            } else {
                return 1;
            }
        } else {
            return dy != snapped.getY() ? (byte)2 : (byte)0;
        }
    }

}
