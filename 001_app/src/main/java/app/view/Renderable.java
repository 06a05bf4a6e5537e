package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something painted into a view, within its bounds.
 */
public interface Renderable {
  void paint(Graphics2D g);

  Rectangle getBounds();
}
