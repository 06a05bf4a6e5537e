package app.view;

import app.geom.Point;
import app.reflect.GraphEdge;

/**
 * A bend of an edge.
 */
public class Bend {
  private final EdgeRealizer owner;
  private double x;
  private double y;
  private boolean selected;

  public Bend(EdgeRealizer owner, double x, double y) {
    this.owner = owner;
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  /**
   * A new point on each call; changing it does not move the bend.
   */
  public Point getLocation() {
    return new Point(x, y);
  }

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
    // A bend with no owner just moves; with one, the edge's path is invalidated so it is built
    // again.
    if (owner != null) {
      owner.invalidatePath();
    }
  }

  public void moveBy(double dx, double dy) {
    setLocation(x + dx, y + dy);
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    // Only a real change fires a selection event, so setting the same state twice is silent.
    if (this.selected != selected) {
      this.selected = selected;
      Graph graph = owner == null ? null : owner.getGraph();
      if (graph != null) {
        graph.fireSelectionEvent(this);
      }
    }
  }

  /**
   * Points on the box's border count as inside; a negative width or height contains nothing.
   */
  public boolean isInBox(double bx, double by, double bw, double bh) {
    return x >= bx && x <= bx + bw && y >= by && y <= by + bh;
  }

  public EdgeRealizer getRealizer() {
    return owner;
  }

  public GraphEdge getEdge() {
    return owner == null ? null : owner.getEdge();
  }
}
