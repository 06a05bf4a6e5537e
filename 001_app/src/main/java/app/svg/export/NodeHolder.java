package app.svg.export;

import app.view.NodePort;

import org.w3c.dom.Element;

/**
 * Node counterpart of EdgeHolder: holds a node label and the DelegatingNodeLabel that paints it
 * into its own group element.
 */
class NodeHolder {
  private final SvgGroupingPainter owner;
  private final Element element;
  private final NodePort label;
  private final NodePort wrapper;

  NodeHolder(SvgGroupingPainter painter, Element element, NodePort label) {
    this.owner = painter;
    this.element = element;
    this.label = label;
    this.wrapper = new DelegatingNodeLabel(this, label.getText());
  }

  static NodePort getWrapper(NodeHolder holder) {
    return holder.wrapper;
  }

  static NodePort getLabel(NodeHolder holder) {
    return holder.label;
  }

  static SvgGroupingPainter getOwner(NodeHolder holder) {
    return holder.owner;
  }

  static Element getElement(NodeHolder holder) {
    return holder.element;
  }
}
