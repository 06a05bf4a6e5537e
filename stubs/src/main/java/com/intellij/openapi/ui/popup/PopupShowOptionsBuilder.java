// Stand-in for the IDE's PopupShowOptionsBuilder: where to show a popup, relative to an owner component's anchor or at a screen point.
package com.intellij.openapi.ui.popup;

import java.awt.Component;
import java.awt.Point;

public class PopupShowOptionsBuilder {
  public enum Anchor { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER }

  private Component owner;
  private Anchor ownerAnchor;
  private Anchor popupAnchor = Anchor.TOP_LEFT;
  private Point screenPoint = new Point();

  public PopupShowOptionsBuilder withOwner(Component owner, Anchor ownerAnchor) {
    this.owner = owner;
    this.ownerAnchor = ownerAnchor;
    return this;
  }

  public PopupShowOptionsBuilder withScreenPoint(Point point) {
    screenPoint = point;
    return this;
  }

  public PopupShowOptions build() {
    return new PopupShowOptions(owner, ownerAnchor, popupAnchor, screenPoint);
  }

  public static final class PopupShowOptions {
    private final Component owner;
    private final Anchor ownerAnchor;
    private final Anchor popupAnchor;
    private final Point screenPoint;

    PopupShowOptions(Component owner, Anchor ownerAnchor, Anchor popupAnchor, Point screenPoint) {
      this.owner = owner;
      this.ownerAnchor = ownerAnchor;
      this.popupAnchor = popupAnchor;
      this.screenPoint = screenPoint;
    }

    public Component getOwner() {
      return owner;
    }

    public Anchor getOwnerAnchor() {
      return ownerAnchor;
    }

    public Anchor getPopupAnchor() {
      return popupAnchor;
    }

    public int getScreenX() {
      return screenPoint.x;
    }

    public int getScreenY() {
      return screenPoint.y;
    }
  }
}
