package app.view;

/**
 * A node realizer with several states, each its own realizer (a group node has an open and a
 * folded one); the current state gives the node its geometry.
 */
public class MultiStateElement extends DefaultNodeRealizer {
  private final Element2[] children;

  public MultiStateElement(Element2[] children) {
    this.children = children;
    setCurrent(children[0]);
  }

  public Element2 getChild(int index) {
    return children[index];
  }

  /** Makes the state current: this realizer takes its bounds. */
  public void setCurrent(Element2 child) {
    setBounds(child.getBounds());
  }

  public Element2 createCopy() {
    Element2[] copies = new Element2[children.length];
    for (int i = 0; i < copies.length; i++) {
      copies[i] = children[i].createCopy();
    }
    MultiStateElement copy = new MultiStateElement(copies);
    copy.setBounds(getBounds());
    return copy;
  }
}
