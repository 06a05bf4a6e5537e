package app.svg.export;

import app.view.EdgeLabel;

import org.w3c.dom.Element;

/**
 * Instances of this class hold an <code>EdgeLabel</code> and delegate its paint
 * method in order to allow the <code>SvgGroupingPainter</code> to catch the paint operation
 * and decorate this with elements specific for to grouping mechanism used for
 * the <code>EdgeLabel</code>.
 */
class EdgeHolder {

  /**
   * Ties one original EdgeLabel to the painter and the group element its painting goes into. The
   * fields are final and read through the package-level static accessors.
   */
  private final SvgGroupingPainter owner;
  /**
   * Holds the element for the group within which the paint operations are performed.
   */
  private final Element element;

  /**
   * Holds the <code>EdgeLabel</code> that is paint through the wrapped delegator.
   */
  private final EdgeLabel edge;

  /**
   * Holds the delegator for rendering.
   */
  private final EdgeLabel wrapper;

  /**
   * @param painter The painter that performs the rendering.
   * @param element The element for the group within which the paint operations are
   * performed.
   * @param edge The <code>EdgeLabel</code> that is paint through the wrapped delegator.
   */
  EdgeHolder(SvgGroupingPainter painter, Element element, EdgeLabel edge) {
    this.owner = painter;
    this.element = element;
    this.edge = edge;
    // Text and status are read once here and only seed the EdgeLabel superclass. The wrapper's
    // getters read the held label directly.
    this.wrapper = new DelegatingLabel(this, edge.getText(),
        edge.getStatus());
  }

  /**
   * Returns the <code>EdgeLabel</code> delegator that can be used in the <code>paint</code>
   * operations by the <code>Painter</code>.
   * @param holder The edge label holder.
   */
  static EdgeLabel getWrapper(EdgeHolder holder) {
    return holder.wrapper;
  }

  /**
   * Returns the <code>EdgeLabel</code>.
   * @param holder The edge label holder.
   */
  static EdgeLabel getEdge(EdgeHolder holder) {
    return holder.edge;
  }

  /**
   * Returns the painter that performs the rendering.
   * @param holder The edge label holder.
   */
  static SvgGroupingPainter getOwner(EdgeHolder holder) {
    return holder.owner;
  }

  /**
   * Returns the group element within which the paint operations are performed.
   * @param holder The edge label holder.
   */
  static Element getElement(EdgeHolder holder) {
    return holder.element;
  }
}
