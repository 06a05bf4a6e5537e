package b.B;

import app.view.Element3;

/**
 * The Bezier edge realizer that the Bezier edge serializer loads by name; it draws like the plain
 * edge realizer.
 */
public class ib extends Element3 {
  public ib() {
  }

  public ib(Element3 other) {
    super(other);
  }

  public Element3 createCopy(Element3 other) {
    return new ib(other);
  }
}
