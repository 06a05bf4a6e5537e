package app.view;

import app.geom.OrientedBox;
import app.geom.Point;
import app.layout.LabelModel;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * A text label of a node or an edge. Its model parameter is the offset of the label's centre from
 * its owner's reference point; null centres it there.
 */
public abstract class LabelItem {
  static final Font FONT = new Font("Dialog", Font.PLAIN, 12);
  private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

  /** Key classes of the label configuration maps, loaded on first use. */
  static Class rendererClass;
  static Class stylesClass;
  static Class builderClass;
  static Class serializerClass;
  static Class registryClass;

  private String text;
  private boolean selected;
  private boolean visible = true;
  private Object modelParameter;
  private LabelModel model;

  protected LabelItem(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    if (this.selected != selected) {
      this.selected = selected;
      Graph graph = getOwnerGraph();
      if (graph != null) {
        graph.fireSelectionEvent(this);
      }
    }
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public Object getModelParameter() {
    return modelParameter;
  }

  public void setModelParameter(Object parameter) {
    this.modelParameter = parameter;
  }

  /**
   * The model that places the label; the offset placement unless another was set.
   */
  public LabelModel getLabelModel() {
    return model == null ? OffsetLabelModel.INSTANCE : model;
  }

  public void setModel(LabelModel model, Object parameter) {
    this.model = model;
    this.modelParameter = parameter;
  }

  /**
   * Boxes are worked out when asked for, so there is nothing kept to drop.
   */
  public void invalidate() {
  }

  /**
   * The point the label is placed around.
   */
  abstract Point referencePoint();

  /**
   * The graph of the label's owner, or null.
   */
  abstract Graph getOwnerGraph();

  public double getWidth() {
    return text == null || text.isEmpty() ? 0 : FONT.getStringBounds(text, FRC).getWidth() + 4;
  }

  public double getHeight() {
    return text == null || text.isEmpty() ? 0 : FONT.getLineMetrics(text, FRC).getHeight() + 4;
  }

  Rectangle2D.Double getBox2D() {
    if (modelParameter instanceof InterpolatedLabelParameter) {
      OrientedBox b = ((InterpolatedLabelParameter) modelParameter).getBox();
      return new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight());
    }
    Point ref = referencePoint();
    double cx = ref.x, cy = ref.y;
    if (modelParameter instanceof Point) {
      cx += ((Point) modelParameter).x;
      cy += ((Point) modelParameter).y;
    }
    double w = getWidth(), h = getHeight();
    return new Rectangle2D.Double(cx - w / 2, cy - h / 2, w, h);
  }

  public OrientedBox getBox() {
    Rectangle2D.Double r = getBox2D();
    return new OrientedBox(r.x, r.y, r.width, r.height);
  }

  public OrientedBox getBounds() {
    return getBox();
  }

  /**
   * The parameter that puts the label's centre where the box's centre is.
   */
  public Object getBestModelParameter(OrientedBox box) {
    Point ref = referencePoint();
    return new Point(box.getX() + box.getWidth() / 2 - ref.x,
        box.getY() + box.getHeight() / 2 - ref.y);
  }

  public void paint(Graphics2D g, Color color) {
    if (!visible || text == null || text.isEmpty() || color == null) {
      return;
    }
    Rectangle2D.Double r = getBox2D();
    if (selected) {
      g.setColor(Color.red);
      g.draw(r);
    }
    g.setColor(color);
    g.setFont(FONT);
    // One drawString per line, the lines sharing the box's height.
    java.util.StringTokenizer lines = new java.util.StringTokenizer(text, "\n\r");
    float step = (float) (r.height - 4) / Math.max(1, lines.countTokens());
    for (float y = (float) r.y + 2 + step; lines.hasMoreTokens(); y += step) {
      g.drawString(lines.nextToken(), (float) r.x + 2, y - 2);
    }
  }

  /**
   * Turns a missing class into an unchecked NoClassDefFoundError.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
