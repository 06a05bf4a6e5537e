package app.view;

import app.geom.Point;
import app.layout.EdgeLayout;
import app.reflect.GraphEdge;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The edge realizer: the route of one edge (end offsets, bends, the computed path), its arrows,
 * line, labels, and how it paints. Bends are inserted and removed through a {@link BendHandler}.
 */
public abstract class EdgeRealizer implements EdgeLayout {
  private static final BendHandler DEFAULT_BENDS = new DefaultBendHandler();
  private static final EdgeRenderer DEFAULT_RENDERER = new EdgeRenderer();
  private static final Color HIGHLIGHT = new Color(255, 0, 0, 96);
  private static final Stroke HIGHLIGHT_STROKE = new BasicStroke(3.0f);

  protected BendList points = new BendList();
  protected GeneralPath path = new GeneralPath();
  private Port sourcePort = new Port();
  private Port targetPort = new Port();
  PortItem sourcePortItem;
  PortItem targetPortItem;
  private Arrow sourceArrow = Arrow.NONE;
  private Arrow targetArrow = Arrow.NONE;
  private Color lineColor = Color.black;
  private LineStyle lineStyle = LineStyle.LINE_1;
  private boolean smooth;
  private boolean selected;
  private byte layer;
  private final ArrayList labels = new ArrayList();
  private GraphEdge edge;
  /**
   * Starts invalid, so the first getPath builds the path.
   */
  private boolean pathInvalid = true;
  /**
   * These objects are reused. Callers of getSourceEndPoint get the live object, which changes on
   * the next build.
   */
  private final Point2D.Double sourceEnd = new Point2D.Double();
  private final Point2D.Double targetEnd = new Point2D.Double();

  protected EdgeRealizer() {
    sourcePort.setOwner(this);
    targetPort.setOwner(this);
  }

  /**
   * Takes the end offsets, bends, arrows, line and copies of the labels of the other realizer.
   */
  protected EdgeRealizer(EdgeRealizer other) {
    // Only the port locations are copied, and labels only by text; selection, the edge and the
    // label settings are not taken.
    this();
    sourcePort.setLocation(other.sourcePort.getX(), other.sourcePort.getY());
    targetPort.setLocation(other.targetPort.getX(), other.targetPort.getY());
    for (BendCursor c = other.bends(); c.ok(); c.next()) {
      points.addLast(new Bend(this, c.value().getX(), c.value().getY()));
    }
    sourceArrow = other.sourceArrow;
    targetArrow = other.targetArrow;
    lineColor = other.lineColor;
    lineStyle = other.lineStyle;
    smooth = other.smooth;
    layer = other.layer;
    for (int i = 0; i < other.labelCount(); i++) {
      addLabel(new EdgeLabel(other.getLabel(i).getText()));
    }
  }

  public EdgeRealizer createCopy() {
    return createCopy(this);
  }

  public abstract EdgeRealizer createCopy(EdgeRealizer other);

  public GraphEdge getEdge() {
    return edge;
  }

  public void setEdge(GraphEdge edge) {
    this.edge = edge;
    invalidatePath();
  }

  public Graph getGraph() {
    // Null when there is no edge or its graph is not a Graph.
    return edge != null && edge.getGraph() instanceof Graph ? (Graph) edge.getGraph() : null;
  }

  public NodeRealizer getSourceNode() {
    Graph g = getGraph();
    return g == null ? null : g.getRealizer(edge.source());
  }

  public NodeRealizer getTargetNode() {
    Graph g = getGraph();
    return g == null ? null : g.getRealizer(edge.target());
  }

  public Port getSourcePort() {
    return sourcePort;
  }

  public Port getTargetPort() {
    return targetPort;
  }

  public void setSourcePort(Port port) {
    sourcePort = port;
    port.setOwner(this);
    portChanged();
  }

  public void setTargetPort(Port port) {
    targetPort = port;
    port.setOwner(this);
    portChanged();
  }

  public Point getSourcePoint() {
    return new Point(sourcePort.getX(), sourcePort.getY());
  }

  public Point getTargetPoint() {
    return new Point(targetPort.getX(), targetPort.getY());
  }

  public void setSourcePoint(Point p) {
    sourcePort.setLocation(p.x, p.y);
  }

  public void setTargetPoint(Point p) {
    targetPort.setLocation(p.x, p.y);
  }

  // bends

  protected BendHandler getBendHandler() {
    return DEFAULT_BENDS;
  }

  public BendCursor bends() {
    return points.cursor();
  }

  public int bendCount() {
    return points.size();
  }

  public int pointCount() {
    return bendCount();
  }

  public Bend getBend(int i) {
    return (Bend) points.elementAt(i);
  }

  public Point getPoint(int i) {
    return getBend(i).getLocation();
  }

  public Bend firstBend() {
    return points.firstBend();
  }

  public Bend lastBend() {
    return points.lastBend();
  }

  public Bend appendBend(double x, double y) {
    // Position 1 places the new bend after the current last bend.
    return insertBend(x, y, points.lastBend(), 1);
  }

  /**
   * The number of leading bends that editing must keep; a plain edge has none.
   */
  public int getFixedBendCount() {
    return 0;
  }

  public void addPoint(double x, double y) {
    appendBend(x, y);
  }

  /**
   * Position 0 puts the bend before the reference, any other value after it.
   */
  public Bend insertBend(double x, double y, Bend reference, int position) {
    return getBendHandler().addBend(this, points, x, y, reference, position);
  }

  public void insertBend(Bend bend, Bend reference, int position) {
    getBendHandler().insertBend(this, points, bend, reference, position);
  }

  /**
   * Adds a bend at the point after the last bend.
   */
  public Bend createBend(double x, double y) {
    return appendBend(x, y);
  }

  public Bend removeBend(Bend bend) {
    return getBendHandler().removeBend(this, points, bend);
  }

  public void clearBends() {
    points.clear();
    bendsChanged();
  }

  public void clearPoints() {
    clearBends();
  }

  public void bendsChanged() {
    invalidatePath();
  }

  public void portChanged() {
    invalidatePath();
  }

  // path

  public void invalidatePath() {
    pathInvalid = true;
  }

  public boolean isPathInvalid() {
    return pathInvalid;
  }

  public void invalidate() {
    invalidatePath();
  }

  /**
   * A dirty edge builds its path again before it is next painted or measured.
   */
  public void setDirty(boolean dirty) {
    if (dirty) {
      invalidate();
    }
  }

  public void buildPath() {
    // moveBy fills the path and both end points; its status result is ignored here.
    moveBy(sourceEnd, targetEnd);
    pathInvalid = false;
  }

  public GeneralPath getPath() {
    if (pathInvalid) {
      buildPath();
    }
    return path;
  }

  /**
   * Computes the path from the ends and the bends and stores the two end points.
   */
  protected byte moveBy(Point2D anchor, Point2D lead) {
    return EdgePaths.straightPath(this, path, anchor, lead);
  }

  public Point2D getSourceEndPoint() {
    // Building first makes sure the stored end point matches the current route.
    getPath();
    return sourceEnd;
  }

  public Point2D getTargetEndPoint() {
    getPath();
    return targetEnd;
  }

  /**
   * The 1-based number of the path segment that passes within 5 of the point, or 0.
   */
  public int findSegmentAt(double x, double y) {
    double[] c = new double[6];
    double lx = 0, ly = 0;
    int segment = 0;
    // The path is not flattened, and only line segments are counted. Example: with one segment
    // (0,0)-(10,0), point (5,3) is 3 away and gives 1.
    for (PathIterator it = getPath().getPathIterator(null); !it.isDone(); it.next()) {
      int type = it.currentSegment(c);
      if (type == PathIterator.SEG_LINETO) {
        segment++;
        if (Line2D.ptSegDist(lx, ly, c[0], c[1], x, y) < 5.0) {
          return segment;
        }
      }
      lx = c[0];
      ly = c[1];
    }
    return 0;
  }

  // arrows and line

  public Arrow getSourceArrow() {
    return sourceArrow;
  }

  public Arrow getTargetArrow() {
    return targetArrow;
  }

  public void setSourceArrow(Arrow arrow) {
    sourceArrow = arrow;
    invalidatePath();
  }

  public void setTargetArrow(Arrow arrow) {
    targetArrow = arrow;
    invalidatePath();
  }

  public double getArrowOffset() {
    return 0;
  }

  /**
   * Places an arrow at one end: its tip on the end point moved back by the offset, pointing from
   * the path's end towards the end point.
   */
  public AffineTransform transformArrow(GeneralPath path, Arrow arrow, double offset,
      boolean source) {
    Point2D end = source ? getSourceEndPoint() : getTargetEndPoint();
    double[] c = new double[6];
    // If the path has no points, the end point itself is used and the angle comes out as 0.
    double fx = end.getX(), fy = end.getY();
    // For the source end this stops at the first point of the path, for the target end it runs on
    // to the last. Those are the shortened ends, so the angle points from the path out to the
    // node. If the shortening was zero both points coincide, atan2(0, 0) is 0, and the arrow
    // points along +x.
    for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
      int type = it.currentSegment(c);
      if (type != PathIterator.SEG_CLOSE) {
        // Index of the segment's end point in the coordinates: 0 for move and line, 2 for quad, 4
        // for cubic.
        int i = type == PathIterator.SEG_QUADTO ? 2 : type == PathIterator.SEG_CUBICTO ? 4 : 0;
        fx = c[i];
        fy = c[i + 1];
        if (source) {
          break;
        }
      }
    }
    double angle = Math.atan2(end.getY() - fy, end.getX() - fx);
    // The tip is moved back from the end point along the angle. Example: end (10,0), angle 0,
    // offset 2 puts the tip at (8,0).
    AffineTransform t = AffineTransform.getTranslateInstance(
        end.getX() - offset * Math.cos(angle), end.getY() - offset * Math.sin(angle));
    t.rotate(angle);
    return t;
  }

  public Color getColor() {
    return lineColor;
  }

  public void setColor(Color color) {
    lineColor = color;
  }

  public Paint getLinePaint() {
    return lineColor;
  }

  public Stroke getLineStroke() {
    return lineStyle;
  }

  public LineStyle getStyle() {
    return lineStyle;
  }

  public void setStyle(LineStyle style) {
    lineStyle = style;
  }

  public boolean isSmooth() {
    return smooth;
  }

  public void setSmooth(boolean smooth) {
    this.smooth = smooth;
  }

  public static Paint getHighlightPaint() {
    return HIGHLIGHT;
  }

  public static Stroke getHighlightStroke() {
    return HIGHLIGHT_STROKE;
  }

  /**
   * Ports are painted for selected edges unless the graphics asks for low detail.
   */
  public static boolean shouldPaintPorts(EdgeRealizer edge, Graphics2D g) {
    return edge != null && edge.isSelected() && !RenderHints.isSimplePainting(g);
  }

  // labels, state

  public int labelCount() {
    return labels.size();
  }

  public EdgeLabel getLabel(int i) {
    return (EdgeLabel) labels.get(i);
  }

  public void addLabel(EdgeLabel label) {
    label.setOwner(this);
    labels.add(label);
  }

  public void removeLabel(int i) {
    labels.remove(i);
  }

  public void removeLabel(EdgeLabel label) {
    labels.remove(label);
  }

  public String getLabelText() {
    // With no labels this is the empty string, never null.
    return labels.isEmpty() ? "" : getLabel(0).getText();
  }

  public void setLabelText(String text) {
    // The first call on an edge without labels creates label 0.
    if (labels.isEmpty()) {
      addLabel(new EdgeLabel(text));
    } else {
      getLabel(0).setText(text);
    }
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    // An event goes out only when the value changes and the edge is in a Graph.
    if (this.selected != selected) {
      this.selected = selected;
      Graph graph = getGraph();
      if (graph != null) {
        graph.fireSelectionEvent(edge);
      }
    }
  }

  public byte getLayer() {
    return layer;
  }

  public void setLayer(byte layer) {
    this.layer = layer;
  }

  // bounds

  private Rectangle2D bounds() {
    // Getting the path first makes sure the end points are current. The path's rectangle is then
    // grown by the end points and label boxes.
    Rectangle2D r = getPath().getBounds2D();
    r.add(sourceEnd);
    r.add(targetEnd);
    for (int i = 0; i < labels.size(); i++) {
      r.add(getLabel(i).getBox2D());
    }
    return r;
  }

  /**
   * Sets r to the box of the path, its ends and its labels.
   */
  public void calcBounds(Rectangle2D r) {
    r.setRect(bounds());
  }

  public void calcUnionRect(Rectangle r) {
    Rectangle box = bounds().getBounds();
    // A negative width or height marks r as empty, so it is replaced rather than extended.
    if (r.width < 0 || r.height < 0) {
      r.setBounds(box);
    } else {
      r.add(box);
    }
  }

  /**
   * True when a segment of the path or a label touches the rectangle.
   */
  public boolean intersects(Rectangle2D rect) {
    return intersects(rect, true);
  }

  /**
   * True when a segment of the path, or with withLabels also a label, touches the rectangle.
   */
  public boolean intersects(Rectangle2D rect, boolean withLabels) {
    double[] c = new double[6];
    double lx = 0, ly = 0;
    // Flattened with tolerance 1.0, so curves are tested as line runs.
    for (PathIterator it = getPath().getPathIterator(null, 1.0); !it.isDone(); it.next()) {
      if (it.currentSegment(c) == PathIterator.SEG_LINETO
          && rect.intersectsLine(lx, ly, c[0], c[1])) {
        return true;
      }
      lx = c[0];
      ly = c[1];
    }
    // When withLabels is false this loop ends at once.
    for (int i = 0; withLabels && i < labels.size(); i++) {
      if (rect.intersects(getLabel(i).getBox2D())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Files the edge under each grid cell that its path's box covers.
   */
  public void addTo(SpatialIndex index) {
    index.add(this, bounds());
  }

  // painting

  protected RouteSource getRouteSource() {
    return DEFAULT_RENDERER;
  }

  public void paint(Graphics2D g) {
    getRouteSource().paint(this, points, getPath(), g, selected);
  }

  public void paintSloppy(Graphics2D g) {
    getRouteSource().paintFast(this, points, getPath(), g, selected);
  }

  public void paintDecorations(Graphics2D g) {
    GeneralPath p = getPath();
    g.setColor(lineColor);
    if (sourceArrow != Arrow.NONE) {
      sourceArrow.paint(g, transformArrow(p, sourceArrow, getArrowOffset(), true));
    }
    if (targetArrow != Arrow.NONE) {
      targetArrow.paint(g, transformArrow(p, targetArrow, getArrowOffset(), false));
    }
  }

  public void paintLabels(Graphics2D g) {
    for (int i = 0; i < labels.size(); i++) {
      getLabel(i).paint(g);
    }
  }

  /**
   * Marks the selected bends.
   */
  public void paintBends(Graphics2D g) {
    g.setColor(Color.red);
    for (BendCursor c = bends(); c.ok(); c.next()) {
      if (c.value().isSelected()) {
        // A 5 by 5 square centred on the bend.
        g.fill(new Rectangle2D.Double(c.value().getX() - 2, c.value().getY() - 2, 5, 5));
      }
    }
  }

  /**
   * Outlines every bend of a selected edge.
   */
  public void paintHighlightedBends(Graphics2D g) {
    g.setPaint(HIGHLIGHT);
    for (BendCursor c = bends(); c.ok(); c.next()) {
      // A 7 by 7 square centred on the bend, one unit larger on each side than the selection mark.
      g.draw(new Rectangle2D.Double(c.value().getX() - 3, c.value().getY() - 3, 7, 7));
    }
  }

  /**
   * Draws the handles of the bends of a selected edge.
   */
  public void paintBendHandles(Graphics2D g) {
    // Unselected edges get no handles.
    if (!selected) {
      return;
    }
    g.setColor(Color.darkGray);
    for (BendCursor c = bends(); c.ok(); c.next()) {
      g.draw(new Rectangle2D.Double(c.value().getX() - 2, c.value().getY() - 2, 5, 5));
    }
  }

  // streaming

  public void writeObject(ObjectOutputStream out) throws IOException {
    // Format: version byte 0, the two ports, the bend count, then an x and y double for each bend.
    // Arrows, line and labels are not written.
    out.writeByte(0);
    sourcePort.writeData(out);
    targetPort.writeData(out);
    out.writeInt(bendCount());
    for (BendCursor c = bends(); c.ok(); c.next()) {
      out.writeDouble(c.value().getX());
      out.writeDouble(c.value().getY());
    }
  }

  public void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // Any other version is rejected before any state changes.
    if (in.readByte() != 0) {
      throw new app.io.VersionException();
    }
    sourcePort.readData(in);
    targetPort.readData(in);
    // Old bends are cleared, so the read bends replace them rather than append.
    points.clear();
    for (int n = in.readInt(); n > 0; n--) {
      points.addLast(new Bend(this, in.readDouble(), in.readDouble()));
    }
    // Marks the path invalid, so the next paint uses the read route.
    bendsChanged();
  }
}
