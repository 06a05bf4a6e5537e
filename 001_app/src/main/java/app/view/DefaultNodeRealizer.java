package app.view;

/**
 * The plain node realizer: a filled shape with labels.
 */
public class DefaultNodeRealizer extends Element2 {
  public DefaultNodeRealizer() {
  }

  public DefaultNodeRealizer(Element2 other) {
    super(other);
  }

  public Element2 createCopy() {
    return new DefaultNodeRealizer(this);
  }
}
