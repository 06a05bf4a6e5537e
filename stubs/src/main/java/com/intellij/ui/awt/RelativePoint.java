// Stand-in for the IDE's RelativePoint: a point in a component's coordinates, and that point on the screen.
package com.intellij.ui.awt;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Point;

public class RelativePoint {
  private final Component component;
  private final Point point;

  public RelativePoint(Component component, Point point) {
    this.component = component;
    this.point = point;
  }

  public Component getComponent() {
    return component;
  }

  public Component getOriginalComponent() {
    return component;
  }

  public Point getOriginalPoint() {
    return point;
  }

  public Point getPoint() {
    return point;
  }

  public Point getScreenPoint() {
    Point screen = new Point(point);
    if (component.isShowing()) SwingUtilities.convertPointToScreen(screen, component);
    return screen;
  }
}
