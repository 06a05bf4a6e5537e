package app.svg.export;

import java.awt.Graphics2D;

import org.w3c.dom.Element;

import app.view.NodeLabel;

/**
 * A node label that stands in for the label of a NodeHolder while its node is painted: its paint
 * wraps the original's painting in a new "g" under the holder's element. Text and selection are
 * the original's.
 */
final class DelegatingNodeLabel extends NodeLabel {
  private final NodeHolder holder;

  /**
   * text is only handed to the superclass; getText reads the original label's text at each call.
   */
  DelegatingNodeLabel(NodeHolder holder, String text) {
    super(text);
    this.holder = holder;
  }

  public void paint(Graphics2D gfx) {
    // Each painting of the label gets its own group under the node's element.
    Element groupElement = NodeHolder.getOwner(holder).createElement("g");
    NodeHolder.getElement(holder).appendChild(groupElement);
    // Painting is sent into the new group only while the original label paints.
    NodeHolder.getOwner(holder).setCurrentElement(groupElement);
    NodeHolder.getLabel(holder).paint(gfx);
    // The node's element is restored before decorating, so the rest of the node paints back into
    // it.
    NodeHolder.getOwner(holder).setCurrentElement(NodeHolder.getElement(holder));
    NodeHolder.getOwner(holder).decorateNodeLabel(NodeHolder.getLabel(holder), groupElement);
  }

  public String getText() {
    return NodeHolder.getLabel(holder).getText();
  }

  public boolean isSelected() {
    return NodeHolder.getLabel(holder).isSelected();
  }

  public void setSelected(boolean selected) {
    NodeHolder.getLabel(holder).setSelected(selected);
  }
}
