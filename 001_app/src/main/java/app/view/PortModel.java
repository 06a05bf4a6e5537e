package app.view;

import app.geom.Point;

/**
 * Places a port: here at a fixed offset from its owner's centre. Its factory makes a model of the
 * same kind for a port at a given location.
 */
public class PortModel {
  /** Makes the model of a port of the owner at the location. */
  public interface Factory {
    PortModel createModel(NodeRealizer owner, Point location);
  }

  /**
   * The inverse of getLocation. For an owner centred at (50, 50), the location (60, 45) gives the
   * offset (10, -5).
   */
  private static final Factory OFFSET = (owner, location) ->
      new PortModel(location.x - owner.getCenterX(), location.y - owner.getCenterY());

  private final double offsetX;
  private final double offsetY;

  public PortModel(double offsetX, double offsetY) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  public Point getLocation(NodeRealizer owner) {
    return new Point(owner.getCenterX() + offsetX, owner.getCenterY() + offsetY);
  }

  public Factory getFactory() {
    // All offset models share this one factory.
    return OFFSET;
  }
}
