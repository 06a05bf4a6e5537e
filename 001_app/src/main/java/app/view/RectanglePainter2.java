/*
 * Adapts an EndpointHandle and a fixed rectangle to Renderable: both painting and bounds queries
 * go to the handle, passing the rectangle given at construction.
 */
package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class RectanglePainter2 implements Renderable {
    private final Rectangle2D rect;

    private final EndpointHandle handle;

    RectanglePainter2(EndpointHandle i, Rectangle2D rectangle2D) {
        handle = i;
        rect = rectangle2D;
    }

    public void paint(Graphics2D graphics2D) {
        handle.paintEdge(graphics2D, rect);
    }

    public Rectangle getBounds() {
        return handle.computeBounds(rect);
    }
}
