package app.svg.export;

import app.view.NodeLabel;

import org.w3c.dom.Element;

/**
 * Node counterpart of EdgeHolder: holds a node label and the DelegatingNodeLabel that paints it
 * into its own group element.
 */
class NodeHolder {
  private final SvgGroupingPainter owner;
  private final Element element;
  private final NodeLabel label;
  private final NodeLabel wrapper;

  NodeHolder(SvgGroupingPainter painter, Element element, NodeLabel label) {
    this.owner = painter;
    this.element = element;
    this.label = label;
    // The wrapper only stores the holder, so handing it this before the constructor ends leaves
    // nothing half-read.
    this.wrapper = new DelegatingNodeLabel(this, label.getText());
  }

  /**
   * Static accessors let DelegatingNodeLabel reach the fields, which stay private.
   */
  static NodeLabel getWrapper(NodeHolder holder) {
    return holder.wrapper;
  }

  static NodeLabel getLabel(NodeHolder holder) {
    return holder.label;
  }

  static SvgGroupingPainter getOwner(NodeHolder holder) {
    return holder.owner;
  }

  static Element getElement(NodeHolder holder) {
    return holder.element;
  }
}
