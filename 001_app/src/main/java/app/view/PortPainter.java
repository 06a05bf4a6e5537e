package app.view;

import java.awt.Graphics2D;

/**
 * Paints a port.
 */
public interface PortPainter {
  void paint(PortItem port, Graphics2D g);
}
