package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.AffineTransform;

/**
 * The background of a view: a colour, and an image drawn at its origin in world coordinates
 * (mode {@link #PLAIN}) or in the middle of the view (mode {@link #CENTERED}).
 */
public class ImageFigure implements Drawable {
  /**
   * Only CENTERED is checked; every other mode value draws like PLAIN.
   */
  public static final byte CENTERED = 2;
  public static final byte PLAIN = 4;
  protected final Figure view;
  private Color color = Color.WHITE;
  private Image image;
  private double originX;
  private double originY;
  private byte mode = PLAIN;
  private AffineTransform saved;

  public ImageFigure(Figure view) {
    this.view = view;
  }

  public void paint(Graphics2D g, int x, int y, int w, int h) {
    g.setColor(color);
    // The colour fills the whole area first, so the image draws over it.
    g.fillRect(x, y, w, h);
    if (image == null) {
      return;
    }
    if (mode == CENTERED) {
      drawCentered(g);
      return;
    }
    // The saved transform lives in a field between redo and undo, so the two must pair up. Figure
    // paints the background before applying its world transform, so the transform is applied here
    // only once.
    redoWorldTransform(g);
    // The origin is truncated toward zero: 2.7 becomes 2, and -2.7 becomes -2.
    g.drawImage(image, (int) originX, (int) originY, null);
    undoWorldTransform(g);
  }

  void drawCentered(Graphics2D g) {
    // An image larger than the view gets negative offsets and is cut equally on both sides.
    // Example: view 400, image 500 gives -50.
    g.drawImage(image, (view.getWidth() - image.getWidth(null)) / 2,
        (view.getHeight() - image.getHeight(null)) / 2, null);
  }

  /** Goes back to the view coordinates that paint was called in. */
  protected void undoWorldTransform(Graphics2D g) {
    g.setTransform(saved);
  }

  /** Switches to the view's world coordinates. */
  protected void redoWorldTransform(Graphics2D g) {
    saved = g.getTransform();
    g.transform(view.getWorldTransform());
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(Image image) {
    this.image = image;
  }

  public Point getOrigin() {
    // Truncated in the same way as in paint.
    return new Point((int) originX, (int) originY);
  }

  public void setOrigin(double x, double y) {
    originX = x;
    originY = y;
  }

  public byte getMode() {
    return mode;
  }

  public void setMode(byte mode) {
    this.mode = mode;
  }
}
