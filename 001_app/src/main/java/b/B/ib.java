package b.B;

import app.view.EdgeRealizer;

/**
 * The Bezier edge realizer that the Bezier edge serializer loads by name; it draws like the plain
 * edge realizer.
 */
public class ib extends EdgeRealizer {
  public ib() {
  }

  public ib(EdgeRealizer other) {
    super(other);
  }

  /**
   * Returns an ib, so a copy keeps this realizer type rather than the base type.
   */
  public EdgeRealizer createCopy(EdgeRealizer other) {
    return new ib(other);
  }
}
