/*
 * Paints a ready-made image that stays centred on an anchor taken from another painter, and hands
 * overlay painting to that painter. The position is worked out again on every getBounds call from
 * the anchor's current coordinates, so the image follows the anchor without any explicit update.
 */
package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import app.util.Vec;
import app.util.Vecs;

class ImageNode implements Painter {
    private final Rectangle bounds;
    private final BufferedImage image;
    private final Vec center;
    private Vec anchor;
    private final Painter inner;

    public void paint(Graphics2D gfx) {
        Rectangle bds = this.getBounds();
        gfx.drawImage(this.image, bds.x, bds.y, null);
    }

    public void paintOverlay(Graphics2D gfx) {
        this.inner.paintOverlay(gfx);
    }

    public Rectangle getBounds() {
        // Subtracting half the size centres the image on the anchor: anchor (100, 50) with bounds
        // 40 by 20 gives x 80, y 40. The same Rectangle is changed and returned on each call, so
        // callers all share one object.
        this.bounds.x = (int) (this.anchor.getX() - this.center.getX());
        this.bounds.y = (int) (this.anchor.getY() - this.center.getY());
        return this.bounds;
    }

    ImageNode(Painter painter, BufferedImage image, Rectangle bounds) {
        this.inner = painter;
        this.image = image;
        // Copied so that later position updates never change the caller's rectangle.
        this.bounds = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);

        this.center = Vecs.of(bounds.getWidth() * 0.5, bounds.getHeight() * 0.5);
        this.anchor = new PainterAnchor(painter);
    }

    int getWidth() {
        return this.bounds.width;
    }

    int getHeight() {
        return this.bounds.height;
    }

    static BufferedImage getImage(ImageNode node) {
        return node.image;
    }
}
