/*
 * Handle factory that keeps its HandleEditor and creates OffsetRenderable handles. createHandle
 * stores the position's offset from the anchor; for example, position (15, 8) with the anchor at
 * (10, 10) gives dx 5 and dy -2. getOuter exposes the editor to other classes in the package.
 */
package app.view;

import app.geom.Point;

class OffsetHandleFactory extends HandleFactory {
    private final HandleEditor editor;

    OffsetHandleFactory(final HandleEditor editor, final double tolerance, final Renderable renderable, final boolean active, final double range, final Object userData) {
        super(tolerance, renderable, active, range, userData);
        this.editor = editor;
    }

    public Renderable createHandle(final HandleAnchor anchor, final Point position) {
        double dx = position.x - anchor.getLocation().x;
        double dy = position.y - anchor.getLocation().y;
        return new OffsetRenderable(this, dx, dy);
    }

    static HandleEditor getOuter(final OffsetHandleFactory factory) {
        return factory.editor;
    }
}
