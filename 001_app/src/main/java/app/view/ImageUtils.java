/*
 * Static image and selection helpers for the view layer. convolve runs a ConvolveOp, and when it
 * throws ImagingOpException it copies the source through drawInto without filtering. forEachNode
 * and forEachEdge walk a GraphView's selection cursor, look up each position in its Graph and pass
 * the element to a NodeVisitor. createScreenImage makes a translucent image that matches the
 * default screen. createSnapshot wraps a blank one in an ImageNode, while renderImage and
 * createSnapshotWithHints first paint the painter into it, using the figure's hints or default
 * anti-aliasing.
 */
package app.view;

import app.data.ValueFactory;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ConvolveOp;
import java.awt.image.ImagingOpException;
import app.reflect.GraphCursor;

/**
 * Diese <code>ImageUtils</code> stellt statische Hilfsfunktionen rund um
 * Images zur Verf\u00fcgung.
 *
 */
final class ImageUtils {

	/**
	 * Helper class does not have an object.
	 */
	private ImageUtils () {}

	/**
	 * A convolve operation. If the filter fails, the source image is simply
	 * drawn into the destination instead.
	 */
	 static BufferedImage convolve(ConvolveOp filter, BufferedImage sourceImage,
			BufferedImage destImage)
	{
		try {
			// With a null destImage, ConvolveOp.filter creates a suitable destination itself and
			// returns it; otherwise it returns destImage.
			return filter.filter(sourceImage, destImage);
		} catch (ImagingOpException iox) {
			// The fallback still yields an image of the source size, just unfiltered, so callers
			// never see this exception.
			return drawInto(sourceImage, destImage);
		}
	}

	/**
	 * Paints the source image into the destination.
	 */
	private static BufferedImage drawInto(BufferedImage sourceImage, BufferedImage destImage) {
		if (destImage == null) {
			// No destination image available. Create a compatible one.
			ColorModel colorModel = sourceImage.getColorModel();
			// Same color model, size and premultiplied state as the source, with no properties
			// table.
			destImage = new BufferedImage(colorModel,
				colorModel.createCompatibleWritableRaster(sourceImage.getWidth(),
					sourceImage.getHeight()),
				colorModel.isAlphaPremultiplied(),
				null);
		}
		// Draw source image into destination.
		Graphics2D g2 = destImage.createGraphics();
		try {
			g2.drawImage(sourceImage, 0, 0, null);
		} finally {
			// Released in finally so the graphics context is freed even if drawing throws.
			g2.dispose();
		}
		return destImage;
	}

	static final ValueFactory defaultFactory = new DefaultFactory();

	static void forEachNode(GraphView figure, NodeVisitor visitor) {
        forEachNodeSegment(figure, visitor);
    }

    static void forEachEdge(GraphView figure, NodeVisitor visitor) {
        forEachEdgeSegment(figure, visitor);
    }

    private static void forEachNodeSegment(GraphView figure, NodeVisitor visitor) {
        Graph model = figure.getGraph();
        GraphCursor cursor = figure.getSelection().cursor();
        while (cursor.ok()) {
            // Both walks read only the selection, not the whole graph; they differ only in which
            // visitor method they call.
            visitor.visitNode(model.elementAt(cursor.current()));
            cursor.next();
        }
    }

    private static void forEachEdgeSegment(GraphView figure, NodeVisitor visitor) {
        Graph model = figure.getGraph();
        GraphCursor cursor = figure.getSelection().cursor();
        while (cursor.ok()) {
            visitor.visitEdge(model.elementAt(cursor.current()));
            cursor.next();
        }
    }

    static final double UNIT_SCALE = 1.0;

    static BufferedImage createScreenImage(Rectangle bounds) {
        // Changes the caller's Rectangle in place; the compound assignment casts the double
        // product back to int, so with UNIT_SCALE 1.0 a width of 120 stays 120.
        bounds.width *= UNIT_SCALE;
        bounds.height *= UNIT_SCALE;
        // Needs a screen device: in a headless environment getDefaultScreenDevice throws
        // HeadlessException.
        BufferedImage result = GraphicsEnvironment.getLocalGraphicsEnvironment()
             .getDefaultScreenDevice()
             .getDefaultConfiguration()
             .createCompatibleImage(bounds.width,
                                    bounds.height,
                                    Transparency.TRANSLUCENT);
        return result;
    }

    static ImageNode createSnapshot(Painter painter, Rectangle bounds) {
        BufferedImage image = createScreenImage(bounds);
        // The image is still blank here; unlike createSnapshotWithHints, nothing is painted before
        // it is wrapped.
        return new ImageNode(painter, image, bounds);
    }

    static BufferedImage renderImage(Painter painter, Rectangle bounds, Figure figure) {
        BufferedImage image = createScreenImage(bounds);
        Graphics2D g2 = image.createGraphics();
        try {
            if (figure != null) {
                if (figure.isAntialiased()) {
                    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                }
                // The figure's hints replace any hints set so far.
                g2.setRenderingHints(figure.getRenderingHints());
            } else {
                // Use anti-aliasing by default.
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            }
            // Scale first, then translate, so a point p maps to UNIT_SCALE*(p - bounds origin):
            // with bounds at (40,30), the point (45,32) lands on pixel (5,2).
            g2.scale(UNIT_SCALE, UNIT_SCALE);
            g2.translate(-bounds.x, -bounds.y);
            painter.paint(g2);
        } finally {
            g2.dispose();
        }
        return image;
    }

    static ImageNode createSnapshotWithHints(Painter painter, Rectangle bounds, Figure figure) {
        BufferedImage image = renderImage(painter, bounds, figure);
        return new ImageNode(painter, image, bounds);
    }

    static Painter asPainter(Renderable renderable) {
        // A Painter is returned as is, so no adapter is added around it.
        if (renderable instanceof Painter) return (Painter) renderable;
        return new PainterAdapter(renderable);
    }
}
