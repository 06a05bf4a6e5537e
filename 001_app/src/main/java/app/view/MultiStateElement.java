package app.view;

/**
 * A node realizer with several states, each its own realizer (a group node has an open and a
 * folded one); the current state gives the node its geometry.
 */
public class MultiStateElement extends DefaultNodeRealizer {
  private final NodeRealizer[] children;

  public MultiStateElement(NodeRealizer[] children) {
    this.children = children;
    setCurrent(children[0]);
  }

  public NodeRealizer getChild(int index) {
    return children[index];
  }

  /** Makes the state current: this realizer takes its bounds. */
  public void setCurrent(NodeRealizer child) {
    setBounds(child.getBounds());
  }

  public NodeRealizer createCopy() {
    NodeRealizer[] copies = new NodeRealizer[children.length];
    for (int i = 0; i < copies.length; i++) {
      copies[i] = children[i].createCopy();
    }
    MultiStateElement copy = new MultiStateElement(copies);
    copy.setBounds(getBounds());
    return copy;
  }
}
