package app.view;

import app.geom.OrientedBox;
import app.geom.Point;
import app.layout.EdgeLabelLayout;
import app.layout.LabelLayout;
import app.layout.LayoutData;
import app.model.ModelParameter;
import app.reflect.GraphEdge;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;

/**
 * The label of an edge, placed around the middle between the edge's two end points.
 */
public class EdgeLabel extends LabelItem implements EdgeLabelLayout, Cloneable {
  /** The label configurations that all edge labels share. */
  private static final ConfigurationFactory factory = new ConfigurationFactory();

  private EdgeRealizer owner;
  private Object configuration;
  private byte status;
  private String name;
  private double angle;
  private byte direction;
  private FontRenderContext fontRenderContext;
  private List items = new ArrayList();
  private double offsetX;
  private double offsetY;
  private double distance;
  private byte position;
  private boolean autoSize;
  private byte model;
  /**
   * Two units of space on each side by default; the object is shared with clones.
   */
  private Insets insets = new Insets(2, 2, 2, 2);
  private Icon icon;
  private Font font = FONT;
  private byte anchor;
  private String toolTip;
  private Color lineColor;
  private Color fillColor;
  private double lineWidth = 1;
  private int lineCount = 1;
  private int linePadding;
  private Color textColor = Color.black;
  private byte placement;
  private byte policy;
  private double maxWidth;
  private double spacing;
  private byte alignment;
  private byte horizontalAlignment;
  private Object userData;

  /**
   * The status starts at 0 unless the other constructor sets it.
   */
  public EdgeLabel(String text) {
    super(text);
  }

  public EdgeLabel(String text, byte status) {
    super(text);
    this.status = status;
  }

  void setOwner(EdgeRealizer owner) {
    this.owner = owner;
  }

  public EdgeRealizer getRealizer() {
    return owner;
  }

  public GraphEdge getEdge() {
    // Null while the label has no owner.
    return owner == null ? null : owner.getEdge();
  }

  public void paint(Graphics2D g) {
    paint(g, textColor);
  }

  Graph getOwnerGraph() {
    return owner == null ? null : owner.getGraph();
  }

  /**
   * Midpoint of the owner's two end points, e.g. ends (0,0) and (10,4) give (5,2). With no owner
   * the origin is used. Asking for the end points may rebuild the owner's path first.
   */
  Point referencePoint() {
    if (owner == null) {
      return Point.ORIGIN;
    }
    java.awt.geom.Point2D s = owner.getSourceEndPoint();
    java.awt.geom.Point2D t = owner.getTargetEndPoint();
    return new Point((s.getX() + t.getX()) / 2, (s.getY() + t.getY()) / 2);
  }

  public static ConfigurationFactory getFactory() {
    return factory;
  }

  public Object getConfiguration() {
    return configuration;
  }

  public void setConfiguration(Object configuration) {
    this.configuration = configuration;
  }

  public double getOffsetX() {
    return offsetX;
  }

  public void setOffsetX(double offsetX) {
    this.offsetX = offsetX;
  }

  public double getOffsetY() {
    return offsetY;
  }

  public void setOffsetY(double offsetY) {
    this.offsetY = offsetY;
  }

  public double getDistance() {
    return distance;
  }

  public void setDistance(double distance) {
    this.distance = distance;
  }

  public byte getPosition() {
    return position;
  }

  public void setPosition(byte position) {
    this.position = position;
  }

  public boolean isAutoSize() {
    return autoSize;
  }

  public void setAutoSize(boolean autoSize) {
    this.autoSize = autoSize;
  }

  public byte getModel() {
    return model;
  }

  public void setModel(byte model) {
    this.model = model;
  }

  public Insets getInsets() {
    return insets;
  }

  public void setInsets(Insets insets) {
    this.insets = insets;
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public Font getFont() {
    return font;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public byte getAnchor() {
    return anchor;
  }

  public void setAnchor(byte anchor) {
    this.anchor = anchor;
  }

  public String getToolTip() {
    return toolTip;
  }

  public void setToolTip(String toolTip) {
    this.toolTip = toolTip;
  }

  public Color getLineColor() {
    return lineColor;
  }

  public void setLineColor(Color lineColor) {
    this.lineColor = lineColor;
  }

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillColor(Color fillColor) {
    this.fillColor = fillColor;
  }

  public double getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(double lineWidth) {
    this.lineWidth = lineWidth;
  }

  public int getLineCount() {
    return lineCount;
  }

  public void setLineCount(int lineCount) {
    this.lineCount = lineCount;
  }

  public int getLinePadding() {
    return linePadding;
  }

  public void setLinePadding(int linePadding) {
    this.linePadding = linePadding;
  }

  public Color getTextColor() {
    return textColor;
  }

  public void setTextColor(Color textColor) {
    this.textColor = textColor;
  }

  public byte getPlacement() {
    return placement;
  }

  public void setPlacement(byte placement) {
    this.placement = placement;
  }

  public byte getPolicy() {
    return policy;
  }

  public void setPolicy(byte policy) {
    this.policy = policy;
  }

  public double getMaxWidth() {
    return maxWidth;
  }

  public void setMaxWidth(double maxWidth) {
    this.maxWidth = maxWidth;
  }

  public double getSpacing() {
    return spacing;
  }

  public void setSpacing(double spacing) {
    this.spacing = spacing;
  }

  public byte getAlignment() {
    return alignment;
  }

  public void setAlignment(byte alignment) {
    this.alignment = alignment;
  }

  public byte getHorizontalAlignment() {
    return horizontalAlignment;
  }

  public void setHorizontalAlignment(byte horizontalAlignment) {
    this.horizontalAlignment = horizontalAlignment;
  }

  public Object getUserData() {
    return userData;
  }

  public void setUserData(Object userData) {
    this.userData = userData;
  }

  public byte getStatus() {
    return status;
  }

  public String getLabelName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setAngle(double angle) {
    this.angle = angle;
  }

  public void setDirection(byte direction) {
    this.direction = direction;
  }

  public void setFontRenderContext(FontRenderContext fontRenderContext) {
    this.fontRenderContext = fontRenderContext;
  }

  public void setOffset(double x, double y) {
    offsetX = x;
    offsetY = y;
  }

  public double getBoundsWidth() {
    return getWidth();
  }

  public double getBoundsHeight() {
    return getHeight();
  }

  public double getPreferredWidth() {
    return getWidth();
  }

  /**
   * Wraps when a maximum width is set.
   */
  public boolean isWrapping() {
    // Zero or a negative maximum width turns wrapping off.
    return maxWidth > 0;
  }

  /**
   * Moves the label so that its box starts at (x, y).
   */
  public void setLocation(double x, double y) {
    // The label keeps only a model parameter, so its place is whatever getBestModelParameter picks
    // for this box. The box keeps the label's current width and height.
    setModelParameter(getBestModelParameter(new OrientedBox(x, y, getWidth(), getHeight())));
  }

  /**
   * Moves the label so that its box is centred in the bounds.
   */
  public void setBounds(Rectangle2D bounds) {
    // Here the box takes its size from the bounds, not from the label.
    setModelParameter(getBestModelParameter(new OrientedBox(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight())));
  }

  public boolean intersects(double x, double y, double w, double h) {
    return getBox2D().intersects(x, y, w, h);
  }

  public boolean containsPoint(double x, double y) {
    return getBox2D().contains(x, y);
  }

  /**
   * The label itself when the point is in its box, else null.
   */
  public Object findHit(double x, double y) {
    return containsPoint(x, y) ? this : null;
  }

  public void addItem(LabelItem item) {
    items.add(item);
  }

  /**
   * The first added item whose box holds the point, else null.
   */
  public Object getItemAt(double x, double y) {
    // Items are tested in the order they were added, so where items overlap the earlier one wins.
    for (Object item : items) {
      // Every entry must be a LabelItem; addItem and clone only ever put LabelItems in.
      if (((LabelItem) item).getBox2D().contains(x, y)) {
        return item;
      }
    }
    return null;
  }

  /**
   * Labels are always selectable, never fixed or highlighted.
   */
  public boolean isSelectable() {
    return true;
  }

  public boolean isFixed() {
    return false;
  }

  public boolean isHighlighted() {
    return false;
  }

  public GraphEdge getOwnerEdge() {
    return getEdge();
  }

  public EdgeRealizer getOwnerElement() {
    return owner;
  }

  public void setOwnerElement(EdgeRealizer element) {
    owner = element;
  }

  public LabelLayout getLabelLayout() {
    return this;
  }

  public LayoutData getLayoutParameter() {
    return getModelParameter();
  }

  /**
   * No text model or text layout is kept: null.
   */
  public LayoutData getTextModel() {
    return null;
  }

  public LayoutData getTextLayout() {
    return null;
  }

  public ModelParameter getModelParameter() {
    // Whatever the superclass holds must be a ModelParameter, or this cast throws.
    return (ModelParameter) super.getModelParameter();
  }

  public void setModelParameter(ModelParameter param) {
    super.setModelParameter(param);
  }

  /**
   * The box is computed from the text and the owner on each call, so there is nothing to lay out,
   * refresh or clear.
   */
  public void layoutText() {
  }

  public void refreshLayout() {
  }

  public void update() {
  }

  public void resetBounds() {
  }

  public void clearCache() {
  }

  public void paintBox(Graphics2D gfx, double x, double y, double w, double h) {
    // Without a line colour the box is drawn in black.
    gfx.setColor(lineColor != null ? lineColor : Color.black);
    gfx.draw(new Rectangle2D.Double(x, y, w, h));
  }

  public void paintBounds(Graphics2D gfx, double x, double y, double w, double h) {
    paintBox(gfx, x, y, w, h);
  }

  public void fillBounds(Graphics2D gfx, double x, double y, double w, double h) {
    // Without a fill colour nothing is filled.
    if (fillColor != null) {
      gfx.setColor(fillColor);
      gfx.fill(new Rectangle2D.Double(x, y, w, h));
    }
  }

  /**
   * The text in UTF-8.
   */
  public byte[] getBytes() {
    // Null text gives an empty array, never null.
    return getText() == null ? new byte[0] : getText().getBytes(StandardCharsets.UTF_8);
  }

  /**
   * Writes the text and the status.
   */
  public void writeState(ObjectOutputStream stream) throws IOException {
    // readState reads in this same order: the text object first, then one status byte. No other
    // field is written, so on reading the others keep their values.
    stream.writeObject(getText());
    stream.writeByte(status);
  }

  public void readState(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    setText((String) stream.readObject());
    status = stream.readByte();
  }

  public Object clone() {
    try {
      // The items list is new, so adding to the copy leaves the original's list alone; the items
      // themselves are shared.
      EdgeLabel copy = (EdgeLabel) super.clone();
      copy.items = new ArrayList(items);
      return copy;
    } catch (CloneNotSupportedException e) {
      // This class implements Cloneable, so this branch is not expected to run.
      throw new InternalError(e);
    }
  }
}
