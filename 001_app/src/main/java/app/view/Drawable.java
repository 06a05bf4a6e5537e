package app.view;

import java.awt.Graphics2D;

/**
 * Paints the background of a view into the given rectangle of view coordinates.
 */
public interface Drawable {
  void paint(Graphics2D g, int x, int y, int w, int h);
}
