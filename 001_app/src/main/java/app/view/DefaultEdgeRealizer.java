package app.view;

/**
 * The plain edge realizer: straight segments through its bends.
 */
public class DefaultEdgeRealizer extends Element3 {
  public DefaultEdgeRealizer() {
  }

  public DefaultEdgeRealizer(Element3 other) {
    super(other);
  }

  public Element3 createCopy(Element3 other) {
    return new DefaultEdgeRealizer(other);
  }
}
