package app.view;

import app.layout.NodeLayout;
import app.reflect.GraphCursor;
import app.reflect.GraphNode;
import app.view.hierarchy.GroupFeature;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The node realizer: the box, colours, shape, labels and ports of one node, and how it paints.
 * <p>
 * The static flags are obfuscator switches read by the other classes of this package; each keeps
 * the value of the normal path, false.
 * </p>
 */
public abstract class NodeRealizer implements NodeLayout {
  /**
   * Static, so shared by every realizer; this class itself never reads them.
   */
  public static boolean altMode;
  public static boolean branchFlag;
  public static boolean controlFlag;
  public static boolean enabled;
  public static boolean flowFlag;
  public static boolean halted;
  public static boolean stopIteration;

  private double x;
  private double y;
  /**
   * A new realizer is a 30 by 30 box with its top-left corner at the origin.
   */
  private double width = 30;
  private double height = 30;
  private Color fillColor = new Color(0xFF, 0xCC, 0x00);
  private Color lineColor = Color.black;
  private Color textColor = Color.black;
  private NodeShape shape = NodeShape.RECT;
  private boolean selected;
  private byte layer;
  private int order;
  private GraphNode node;
  private GroupFeature groupFeature;
  /**
   * Holds NodeLabel items only; getLabel casts each entry.
   */
  private final ArrayList labels = new ArrayList();
  /**
   * Holds PortItem items only; getPort casts each entry.
   */
  private final ArrayList ports = new ArrayList();

  protected NodeRealizer() {
  }

  /**
   * Takes the box, colours, shape, layer and copies of the labels of the other realizer.
   */
  protected NodeRealizer(NodeRealizer other) {
    x = other.x;
    y = other.y;
    width = other.width;
    height = other.height;
    fillColor = other.fillColor;
    lineColor = other.lineColor;
    textColor = other.textColor;
    shape = other.shape;
    layer = other.layer;
    order = other.order;
    // Only the text of each label is carried over. The node, group feature, selection and ports
    // are not copied, so the copy starts unattached.
    for (int i = 0; i < other.labelCount(); i++) {
      addLabel(new NodeLabel(other.getLabel(i).getText()));
    }
  }

  public abstract NodeRealizer createCopy();

  public GraphNode getNode() {
    return node;
  }

  public void setNode(GraphNode node) {
    this.node = node;
  }

  /**
   * The graph the node belongs to, or null.
   */
  public Graph getOwnerGraph() {
    // Null when there is no node, or when the node's graph is not a Graph of this package.
    return node != null && node.getGraph() instanceof Graph ? (Graph) node.getGraph() : null;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public double getCenterX() {
    return x + width / 2;
  }

  public double getCenterY() {
    return y + height / 2;
  }

  public void setCenter(double cx, double cy) {
    // Keeps the size. A 30 by 30 box centred at (50, 50) gets its corner at (35, 35).
    setLocation(cx - width / 2, cy - height / 2);
  }

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
    // Edge routes depend on the box, so every change of place or size invalidates them.
    invalidateEdgePaths();
  }

  /**
   * Keeps the top-left corner.
   */
  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
    invalidateEdgePaths();
  }

  /**
   * The edges at the node of a graph follow its box.
   */
  private void invalidateEdgePaths() {
    Graph graph = getOwnerGraph();
    if (graph != null) {
      for (GraphCursor it = graph.edgesAt(node); it.ok(); it.next()) {
        graph.getRealizer(it.edge()).invalidatePath();
      }
    }
  }

  public void setBounds(Rectangle2D r) {
    // Location and size are set one after the other, so the edges at the node are invalidated
    // twice.
    setLocation(r.getX(), r.getY());
    setSize(r.getWidth(), r.getHeight());
  }

  public void moveBy(double dx, double dy) {
    setLocation(x + dx, y + dy);
  }

  public Rectangle2D.Double getBounds() {
    return new Rectangle2D.Double(x, y, width, height);
  }

  /**
   * The box together with the labels.
   */
  public Rectangle2D getBoundingBox() {
    // A width of -1 marks the rectangle as empty, so the box replaces it. Otherwise the corner (0,
    // 0) would be pulled into the result.
    Rectangle2D.Double r = new Rectangle2D.Double(0, 0, -1, -1);
    addBoundsTo(r);
    return r;
  }

  /**
   * Adds the box and the labels to the rectangle; a rectangle of negative size is empty and takes
   * the box.
   */
  public void addBoundsTo(Rectangle2D r) {
    if (r.getWidth() < 0 || r.getHeight() < 0) {
      r.setRect(x, y, width, height);
    } else {
      r.add(new Rectangle2D.Double(x, y, width, height));
    }
    for (int i = 0; i < labels.size(); i++) {
      r.add(getLabel(i).getBox2D());
    }
  }

  public void calcUnionRect(Rectangle r) {
    Rectangle2D.Double box = new Rectangle2D.Double(0, 0, -1, -1);
    addBoundsTo(box);
    // The same empty rule holds for the integer rectangle: negative size means take the box.
    if (r.width < 0 || r.height < 0) {
      r.setBounds(box.getBounds());
    } else {
      r.add(box.getBounds());
    }
  }

  /**
   * Adds only when the node is on the given layer.
   */
  public void calcUnionRect(Rectangle r, byte layer) {
    if (this.layer == layer) {
      calcUnionRect(r);
    }
  }

  public boolean contains(double px, double py) {
    // Tests the real outline, so a point in the corner of an ellipse's box misses. intersects uses
    // the box with its labels, and intersectsLine uses the bare box.
    return shape.create(x, y, width, height).contains(px, py);
  }

  public boolean intersects(double rx, double ry, double rw, double rh) {
    return getBoundingBox().intersects(rx, ry, rw, rh);
  }

  /**
   * True when the whole box lies inside the given box.
   */
  public boolean isInBox(double bx, double by, double bw, double bh) {
    return new Rectangle2D.Double(bx, by, bw, bh).contains(x, y, width, height);
  }

  /**
   * Finds where the segment from (px, py) inside the node to (rx, ry) leaves the node's outline,
   * by halving the segment.
   */
  public boolean findIntersection(double px, double py, double rx, double ry, Point2D result) {
    boolean inside = contains(px, py);
    // Both ends inside, or both outside, means no single crossing.
    if (inside == contains(rx, ry)) {
      return false;
    }
    double ix = px, iy = py, ox = rx, oy = ry;
    // Swaps the ends so that (ix, iy) is always inside and (ox, oy) always outside.
    if (!inside) {
      ix = rx;
      iy = ry;
      ox = px;
      oy = py;
    }
    // Stops after 40 halvings, or once the two points are within 0.01 of each other. A segment 100
    // long needs 14 halvings, since 100 / 2^14 is about 0.006.
    for (int i = 0; i < 40 && Point2D.distanceSq(ix, iy, ox, oy) > 1e-4; i++) {
      double mx = (ix + ox) / 2, my = (iy + oy) / 2;
      if (contains(mx, my)) {
        ix = mx;
        iy = my;
      } else {
        ox = mx;
        oy = my;
      }
    }
    // The outside point is returned, so the result lies just off the outline, never inside it.
    result.setLocation(ox, oy);
    return true;
  }

  /**
   * True when the segment crosses the node's box.
   */
  public boolean intersectsLine(Line2D line) {
    return line.intersects(x, y, width, height);
  }

  public int labelCount() {
    return labels.size();
  }

  public NodeLabel getLabel(int i) {
    return (NodeLabel) labels.get(i);
  }

  public NodeLabel getLabel() {
    if (labels.isEmpty()) {
      // Never returns null: a node without labels gets an empty one. getLabelText does not create
      // one.
      addLabel(new NodeLabel(""));
    }
    return getLabel(0);
  }

  public void addLabel(NodeLabel label) {
    label.setOwner(this);
    labels.add(label);
  }

  public void removeLabel(int i) {
    labels.remove(i);
  }

  public void removeLabel(NodeLabel label) {
    labels.remove(label);
  }

  public String getLabelText() {
    return labels.isEmpty() ? "" : getLabel(0).getText();
  }

  public void setLabelText(String text) {
    getLabel().setText(text);
  }

  public int portCount() {
    return ports.size();
  }

  public Iterator ports() {
    // Iterates over a snapshot, so ports may be added or removed during the walk.
    return new ArrayList(ports).iterator();
  }

  public PortItem getPort(int i) {
    return (PortItem) ports.get(i);
  }

  public void addPort(PortItem port) {
    port.setOwner(this);
    ports.add(port);
  }

  public void removePort(int i) {
    ports.remove(i);
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    // The graph is told only on a real change, and only when there is a graph.
    if (this.selected != selected) {
      this.selected = selected;
      Graph graph = getOwnerGraph();
      if (graph != null) {
        graph.fireSelectionEvent(node);
      }
    }
  }

  public byte getLayer() {
    return layer;
  }

  public void setLayer(byte layer) {
    this.layer = layer;
  }

  /**
   * Position in the drawing order among nodes of one layer.
   */
  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public GroupFeature getGroupFeature() {
    return groupFeature;
  }

  public void setGroupFeature(GroupFeature groupFeature) {
    this.groupFeature = groupFeature;
  }

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillColor(Color c) {
    fillColor = c;
  }

  public Color getLineColor() {
    return lineColor;
  }

  public void setLineColor(Color c) {
    lineColor = c;
  }

  public Color getTextColor() {
    return textColor;
  }

  public void setTextColor(Color c) {
    textColor = c;
  }

  public NodeShape getShape() {
    return shape;
  }

  public void setShape(NodeShape shape) {
    this.shape = shape;
  }

  /**
   * Fills and outlines the shape, then paints the labels and the ports.
   */
  public void paint(Graphics2D g) {
    java.awt.Shape s = shape.create(x, y, width, height);
    // A null fill colour leaves the shape unfilled. A null line colour leaves it without an
    // outline.
    if (fillColor != null) {
      g.setColor(fillColor);
      g.fill(s);
    }
    if (lineColor != null) {
      // The selected outline is red whatever the line colour.
      g.setColor(selected ? Color.red : lineColor);
      g.draw(s);
    }
    // Labels and then ports come after the outline, so they paint on top of it.
    paintLabels(g);
    for (int i = 0; i < ports.size(); i++) {
      getPort(i).paint(g);
    }
  }

  /**
   * Fills the box only.
   */
  public void paintSloppy(Graphics2D g) {
    // Uses the fill colour, else the line colour, else gray.
    g.setColor(fillColor != null ? fillColor : lineColor != null ? lineColor : Color.gray);
    g.fill(new Rectangle2D.Double(x, y, width, height));
  }

  public void paintLabels(Graphics2D g) {
    for (int i = 0; i < labels.size(); i++) {
      getLabel(i).paint(g);
    }
  }
}
