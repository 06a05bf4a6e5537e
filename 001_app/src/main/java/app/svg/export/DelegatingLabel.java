package app.svg.export;

import app.layout.LabelLayout;
import app.layout.LayoutData;
import app.model.ModelParameter;
import app.reflect.GraphEdge;
import app.view.EdgeLabel;
import app.view.EdgeRealizer;
import app.view.LabelItem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.Icon;

import org.w3c.dom.Element;

/**
 * An EdgeLabel that forwards nearly every call to the label held by its EdgeHolder, so geometry,
 * layout, selection and style stay those of the original. Only paint adds behaviour: it wraps the
 * original's painting in a new "g" under the holder's element. paintBox, paintBounds and
 * fillBounds throw instead of forwarding.
 */
final class DelegatingLabel extends EdgeLabel {

  private final EdgeHolder holder;

  /**
   * Creates a new delegating <code>EdgeLabel</code> for the specified holder.
   * @param holder The edge label holder.
   * @param text The label's text.
   * @param status The label's status.
   */
  DelegatingLabel(EdgeHolder holder, String text, byte status) {
    super(text, status);
    this.holder = holder;
  }

  /**
   * Each call appends a new group, so painting the same wrapper twice yields two groups. The
   * current element is set back to the holder's element, not to whatever was current before, and
   * only if the original's paint returns normally. decorateEdgeLabel receives the original label,
   * not this wrapper.
   */
  public void paint(Graphics2D gfx) {
    org.w3c.dom.Element groupElement = EdgeHolder.getOwner(holder).createElement("g");
    EdgeHolder.getElement(holder).appendChild(groupElement);
    EdgeHolder.getOwner(holder).setCurrentElement(groupElement);
    EdgeHolder.getEdge(holder).paint(gfx);
    EdgeHolder.getOwner(holder).setCurrentElement(EdgeHolder.getElement(holder));
    EdgeHolder.getOwner(holder).decorateEdgeLabel(EdgeHolder.getEdge(holder), groupElement);
  }

  /**
   * {@inheritDoc}
   */
  public Object clone() {
    // Not forwarded: the clone comes from the EdgeLabel superclass of this wrapper, not from the
    // held label.
    return super.clone();
  }

  // The methods below delegate for the methods of the edge-label
  @Override
  public void setLocation(double x, double y) {
    // Setters forward as well, so changes made through the wrapper land on the original label and
    // remain after it is reattached.
    EdgeHolder.getEdge(holder).setLocation(x, y);
  }

  @Override
  public void setBounds(Rectangle2D bounds) {
    EdgeHolder.getEdge(holder).setBounds(bounds);
  }

  @Override
  public boolean intersects(double x, double y, double w, double h) {
    return EdgeHolder.getEdge(holder).intersects(x, y, w, h);
  }

  @Override
  public void resetBounds() {
    EdgeHolder.getEdge(holder).resetBounds();
  }

  /**
   * Not supported.
   */
  @Override
  public void paintBox(Graphics2D gfx, double x, double y, double w, double h) {
    // Throws rather than forwarding, so any paint path that reaches this on the wrapper ends the
    // painting pass with an exception.
    throw new UnsupportedOperationException();
  }

  /**
   * Not implemented.
   */
  @Override
  public void paintBounds(Graphics2D gfx, double x, double y, double w, double h) {
    // Throws like paintBox; bounds are never drawn through the wrapper.
    throw new UnsupportedOperationException();
  }

  @Override
  public String getText() {
    // Reads the original's current text, not the copy passed to the superclass at construction.
    return EdgeHolder.getEdge(holder).getText();
  }

  @Override
  public void setText(String text) {
    EdgeHolder.getEdge(holder).setText(text);
  }

  @Override
  public byte getStatus() {
    // Likewise reports the original's live status rather than the value given to the constructor.
    return EdgeHolder.getEdge(holder).getStatus();
  }

  @Override
  public String getLabelName() {
    return EdgeHolder.getEdge(holder).getLabelName();
  }

  @Override
  public double getBoundsWidth() {
    return EdgeHolder.getEdge(holder).getBoundsWidth();
  }

  @Override
  public double getBoundsHeight() {
    return EdgeHolder.getEdge(holder).getBoundsHeight();
  }

  @Override
  public double getPreferredWidth() {
    return EdgeHolder.getEdge(holder).getPreferredWidth();
  }

  @Override
  public double getOffsetX() {
    return EdgeHolder.getEdge(holder).getOffsetX();
  }

  @Override
  public void setOffsetX(double offsetX) {
    EdgeHolder.getEdge(holder).setOffsetX(offsetX);
  }

  @Override
  public double getOffsetY() {
    return EdgeHolder.getEdge(holder).getOffsetY();
  }

  @Override
  public void setOffsetY(double offsetY) {
    EdgeHolder.getEdge(holder).setOffsetY(offsetY);
  }

  @Override
  public void setOffset(double x, double y) {
    EdgeHolder.getEdge(holder).setOffset(x, y);
  }

  @Override
  public double getDistance() {
    return EdgeHolder.getEdge(holder).getDistance();
  }

  @Override
  public void setDistance(double distance) {
    EdgeHolder.getEdge(holder).setDistance(distance);
  }

  @Override
  public void setPosition(byte position) {
    EdgeHolder.getEdge(holder).setPosition(position);
  }

  @Override
  public byte getPosition() {
    return EdgeHolder.getEdge(holder).getPosition();
  }

  @Override
  public void setAngle(double angle) {
    EdgeHolder.getEdge(holder).setAngle(angle);
  }

  @Override
  public boolean isAutoSize() {
    return EdgeHolder.getEdge(holder).isAutoSize();
  }

  @Override
  public byte getModel() {
    return EdgeHolder.getEdge(holder).getModel();
  }

  @Override
  public Insets getInsets() {
    return EdgeHolder.getEdge(holder).getInsets();
  }

  @Override
  public void setInsets(Insets insets) {
    EdgeHolder.getEdge(holder).setInsets(insets);
  }

  @Override
  public Icon getIcon() {
    return EdgeHolder.getEdge(holder).getIcon();
  }

  @Override
  public void setIcon(Icon icon) {
    EdgeHolder.getEdge(holder).setIcon(icon);
  }

  @Override
  public Font getFont() {
    return EdgeHolder.getEdge(holder).getFont();
  }

  @Override
  public byte getAnchor() {
    return EdgeHolder.getEdge(holder).getAnchor();
  }

  @Override
  public void setAnchor(byte anchor) {
    EdgeHolder.getEdge(holder).setAnchor(anchor);
  }

  @Override
  public String getToolTip() {
    return EdgeHolder.getEdge(holder).getToolTip();
  }

  @Override
  public void setToolTip(String toolTip) {
    EdgeHolder.getEdge(holder).setToolTip(toolTip);
  }

  @Override
  public Color getLineColor() {
    return EdgeHolder.getEdge(holder).getLineColor();
  }

  @Override
  public void setLineColor(Color color) {
    EdgeHolder.getEdge(holder).setLineColor(color);
  }

  @Override
  public Color getFillColor() {
    return EdgeHolder.getEdge(holder).getFillColor();
  }

  @Override
  public void setFillColor(Color color) {
    EdgeHolder.getEdge(holder).setFillColor(color);
  }

  @Override
  public double getLineWidth() {
    return EdgeHolder.getEdge(holder).getLineWidth();
  }

  @Override
  public void setLineWidth(double lineWidth) {
    EdgeHolder.getEdge(holder).setLineWidth(lineWidth);
  }

  @Override
  public boolean isSelected() {
    // Selection is read from the original, so painters that test isSelected see the original
    // label's flag.
    return EdgeHolder.getEdge(holder).isSelected();
  }

  @Override
  public void setSelected(boolean selected) {
    EdgeHolder.getEdge(holder).setSelected(selected);
  }

  @Override
  public GraphEdge getOwnerEdge() {
    // Owner queries report the original label's edge and element, not anything assigned to the
    // wrapper itself.
    return EdgeHolder.getEdge(holder).getOwnerEdge();
  }

  @Override
  public EdgeRealizer getOwnerElement() {
    return EdgeHolder.getEdge(holder).getOwnerElement();
  }

  @Override
  public void setOwnerElement(EdgeRealizer element) {
    // Forwarded, so assigning the wrapper an owner element changes the original's owner too.
    EdgeHolder.getEdge(holder).setOwnerElement(element);
  }

  @Override
  public String toString() {
    // Forwarded, so text output shows the original label.
    return EdgeHolder.getEdge(holder).toString();
  }

  @Override
  public void setFont(Font font) {
    EdgeHolder.getEdge(holder).setFont(font);
  }

  @Override
  public void setFontRenderContext(FontRenderContext fontRenderContext) {
    EdgeHolder.getEdge(holder).setFontRenderContext(fontRenderContext);
  }

  @Override
  public LayoutData getTextModel() {
    return EdgeHolder.getEdge(holder).getTextModel();
  }

  @Override
  public int getLineCount() {
    return EdgeHolder.getEdge(holder).getLineCount();
  }

  @Override
  public void setLineCount(int lineCount) {
    EdgeHolder.getEdge(holder).setLineCount(lineCount);
  }

  @Override
  public int getLinePadding() {
    return EdgeHolder.getEdge(holder).getLinePadding();
  }

  @Override
  public void setLinePadding(int padding) {
    EdgeHolder.getEdge(holder).setLinePadding(padding);
  }

  @Override
  public Color getTextColor() {
    return EdgeHolder.getEdge(holder).getTextColor();
  }

  @Override
  public void setTextColor(Color color) {
    EdgeHolder.getEdge(holder).setTextColor(color);
  }

  @Override
  public byte getPlacement() {
    return EdgeHolder.getEdge(holder).getPlacement();
  }

  @Override
  public byte getPolicy() {
    return EdgeHolder.getEdge(holder).getPolicy();
  }

  @Override
  public boolean isWrapping() {
    return EdgeHolder.getEdge(holder).isWrapping();
  }

  @Override
  public void layoutText() {
    EdgeHolder.getEdge(holder).layoutText();
  }

  @Override
  public LayoutData getTextLayout() {
    return EdgeHolder.getEdge(holder).getTextLayout();
  }

  @Override
  public void setPlacement(byte placement) {
    EdgeHolder.getEdge(holder).setPlacement(placement);
  }

  @Override
  public void setPolicy(byte policy) {
    EdgeHolder.getEdge(holder).setPolicy(policy);
  }

  @Override
  public double getMaxWidth() {
    return EdgeHolder.getEdge(holder).getMaxWidth();
  }

  @Override
  public void setMaxWidth(double maxWidth) {
    EdgeHolder.getEdge(holder).setMaxWidth(maxWidth);
  }

  @Override
  public double getSpacing() {
    return EdgeHolder.getEdge(holder).getSpacing();
  }

  @Override
  public void setSpacing(double spacing) {
    EdgeHolder.getEdge(holder).setSpacing(spacing);
  }

  @Override
  public void refreshLayout() {
    EdgeHolder.getEdge(holder).refreshLayout();
  }

  @Override
  public void update() {
    EdgeHolder.getEdge(holder).update();
  }

  @Override
  public byte getAlignment() {
    return EdgeHolder.getEdge(holder).getAlignment();
  }

  @Override
  public void setAlignment(byte alignment) {
    EdgeHolder.getEdge(holder).setAlignment(alignment);
  }

  @Override
  public LayoutData getLayoutParameter() {
    return EdgeHolder.getEdge(holder).getLayoutParameter();
  }

  @Override
  public LabelLayout getLabelLayout() {
    return EdgeHolder.getEdge(holder).getLabelLayout();
  }

  @Override
  public void setHorizontalAlignment(byte alignment) {
    EdgeHolder.getEdge(holder).setHorizontalAlignment(alignment);
  }

  @Override
  public byte getHorizontalAlignment() {
    return EdgeHolder.getEdge(holder).getHorizontalAlignment();
  }

  @Override
  public void setDirection(byte direction) {
    EdgeHolder.getEdge(holder).setDirection(direction);
  }

  @Override
  public void setUserData(Object userData) {
    EdgeHolder.getEdge(holder).setUserData(userData);
  }

  @Override
  public Object getUserData() {
    return EdgeHolder.getEdge(holder).getUserData();
  }

  @Override
  public byte[] getBytes() {
    return EdgeHolder.getEdge(holder).getBytes();
  }

  @Override
  public void setModel(byte model) {
    EdgeHolder.getEdge(holder).setModel(model);
  }

  @Override
  public boolean containsPoint(double x, double y) {
    return EdgeHolder.getEdge(holder).containsPoint(x, y);
  }

  @Override
  public boolean isFixed() {
    return EdgeHolder.getEdge(holder).isFixed();
  }

  @Override
  public boolean isSelectable() {
    return EdgeHolder.getEdge(holder).isSelectable();
  }

  @Override
  public boolean isHighlighted() {
    return EdgeHolder.getEdge(holder).isHighlighted();
  }

  @Override
  public Object findHit(double x, double y) {
    return EdgeHolder.getEdge(holder).findHit(x, y);
  }

  @Override
  public Object getItemAt(double x, double y) {
    return EdgeHolder.getEdge(holder).getItemAt(x, y);
  }

  @Override
  public void addItem(LabelItem item) {
    EdgeHolder.getEdge(holder).addItem(item);
  }

  /**
   * Not supported.
   */
  @Override
  public void fillBounds(Graphics2D gfx, double x, double y, double w, double h) {
    // Throws like paintBox and paintBounds.
    throw new UnsupportedOperationException();
  }

  @Override
  public void setModelParameter(ModelParameter param) {
    EdgeHolder.getEdge(holder).setModelParameter(param);
  }

  @Override
  public ModelParameter getModelParameter() {
    return EdgeHolder.getEdge(holder).getModelParameter();
  }

  @Override
  public void clearCache() {
    EdgeHolder.getEdge(holder).clearCache();
  }

  @Override
  public void writeState(ObjectOutputStream stream) throws IOException {
    // The state written and read is always that of the original label; the wrapper's superclass
    // state takes no part.
    EdgeHolder.getEdge(holder).writeState(stream);
  }

  @Override
  public void readState(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    EdgeHolder.getEdge(holder).readState(stream);
  }

  @Override
  public void setName(String name) {
    EdgeHolder.getEdge(holder).setName(name);
  }

  @Override
  public void setConfiguration(Object config) {
    EdgeHolder.getEdge(holder).setConfiguration(config);
  }

  @Override
  public Object getConfiguration() {
    return EdgeHolder.getEdge(holder).getConfiguration();
  }

  @Override
  public void setAutoSize(boolean autoSize) {
    EdgeHolder.getEdge(holder).setAutoSize(autoSize);
  }

}
