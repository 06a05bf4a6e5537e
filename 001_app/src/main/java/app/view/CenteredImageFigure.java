/*
 * Paints an image figure that borrows its look from another figure. Before each paint it copies
 * color, image, origin and mode from the target's background drawable, when that drawable is an
 * ImageFigure, then restores fixed defaults afterwards. The world-transform hooks are emptied, and
 * drawCentered places the image in the middle of the target's width and height.
 */
package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;

final class CenteredImageFigure extends ImageFigure {
	private final Figure target;

	CenteredImageFigure(Figure image, Figure target) {
		super(image);
		this.target = target;
	}

	public void paint(Graphics2D g, int x, int y, int w, int h) {
		drawFigure(target);
		try {
			super.paint(g, x, y, w, h);
		} finally {
			resetStyle();
		}
	}

	protected void undoWorldTransform(Graphics2D g) {
		// nothing
	}

	protected void redoWorldTransform(Graphics2D g) {
		// nothing
	}

	void drawCentered(Graphics2D g) {
		undoWorldTransform(g);
		Image image = getImage();
		int imageWidth = image.getWidth(null);
		int imageHeight = image.getHeight(null);
		int containerWidth = target.getWidth();
		int containerHeight = target.getHeight();
		// Integer division centers the image: a 200x100 target and a 50x20 image give an offset of
		// (75, 40), while an image larger than the target gets negative offsets.
		g.drawImage(image, (containerWidth - imageWidth) / 2, (containerHeight - imageHeight) / 2, null);
	}

	private void drawFigure(Figure container) {
		Drawable canvas = container.getBackgroundDrawable();
		// When the background is not an ImageFigure, nothing is copied and the defaults from the
		// last reset stay in effect.
		if (canvas instanceof ImageFigure) {
			drawImageFigure((ImageFigure) canvas);
		}
	}

	private void drawImageFigure(ImageFigure canvas) {
		setColor(canvas.getColor());
		setImage(canvas.getImage());
		Point offset = canvas.getOrigin();
		setOrigin(offset.getX(), offset.getY());
		setMode(canvas.getMode());
	}

	private void resetStyle() {
		setColor(Color.WHITE);
		setImage((Image) null);
		setOrigin(0d, 0d);
		setMode((byte) 4);
	}
}
