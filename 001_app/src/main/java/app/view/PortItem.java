package app.view;

import app.geom.OrientedBox;
import app.geom.Point;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A port of a node: a point on the node, given as an offset from its centre, at which edges may
 * end.
 */
public class PortItem {
  private NodeRealizer owner;
  private double offsetX;
  private double offsetY;
  private boolean selected;
  private Object configuration;
  private PortModel model;

  public PortItem(double offsetX, double offsetY) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  void setOwner(NodeRealizer owner) {
    this.owner = owner;
  }

  public NodeRealizer getOwner() {
    return owner;
  }

  /**
   * The model that places the port; until one is set, a model of the port's own offset.
   */
  public PortModel getModel() {
    // Once made here, the model is kept, and getLocation goes through it from then on.
    if (model == null) {
      model = new PortModel(offsetX, offsetY);
    }
    return model;
  }

  public void setModel(PortModel model) {
    this.model = model;
  }

  public Point getLocation() {
    if (model != null) {
      return model.getLocation(owner);
    }
    // Needs an owner; the offset is taken from the owner's centre.
    return new Point(owner.getCenterX() + offsetX, owner.getCenterY() + offsetY);
  }

  public OrientedBox getBox() {
    Point p = getLocation();
    // A 6 by 6 box centred on the port. A port at (50, 50) covers (47, 47) to (53, 53).
    return new OrientedBox(p.x - 3, p.y - 3, 6, 6);
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    if (this.selected != selected) {
      this.selected = selected;
      // A port without an owner has no graph to tell.
      Graph graph = owner == null ? null : owner.getOwnerGraph();
      if (graph != null) {
        graph.fireSelectionEvent(this);
      }
    }
  }

  public void setConfiguration(Object configuration) {
    this.configuration = configuration;
  }

  public static Object configurationOf(PortItem port) {
    return port.configuration;
  }

  /**
   * A selected port is painted selected unless the graphics asks for low detail.
   */
  public static boolean isPaintedSelected(PortItem port, Graphics2D g) {
    return port.isSelected() && !RenderHints.isSimplePainting(g);
  }

  public void paint(Graphics2D g) {
    // Red when painted selected, dark gray otherwise.
    g.setColor(isPaintedSelected(this, g) ? Color.red : Color.darkGray);
    OrientedBox box = getBox();
    g.fill(new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()));
  }

  public static PortItem getSourcePort(EdgeRealizer edge) {
    return edge.sourcePortItem;
  }

  public static PortItem getTargetPort(EdgeRealizer edge) {
    return edge.targetPortItem;
  }

  public static void setSourcePort(PortItem port, EdgeRealizer edge) {
    // Changing a port invalidates the edge's path, so the edge is routed to the new port.
    edge.sourcePortItem = port;
    edge.invalidatePath();
  }

  public static void setTargetPort(PortItem port, EdgeRealizer edge) {
    edge.targetPortItem = port;
    edge.invalidatePath();
  }
}
