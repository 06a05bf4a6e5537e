package app.view;

/**
 * The plain edge realizer: straight segments through its bends.
 */
public class DefaultEdgeRealizer extends EdgeRealizer {
  public DefaultEdgeRealizer() {
  }

  public DefaultEdgeRealizer(EdgeRealizer other) {
    super(other);
  }

  /**
   * Copies the argument, not this; the result is always a DefaultEdgeRealizer.
   */
  public EdgeRealizer createCopy(EdgeRealizer other) {
    return new DefaultEdgeRealizer(other);
  }
}
