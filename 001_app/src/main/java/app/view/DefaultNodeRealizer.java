package app.view;

/**
 * The plain node realizer: a filled shape with labels.
 */
public class DefaultNodeRealizer extends NodeRealizer {
  public DefaultNodeRealizer() {
  }

  public DefaultNodeRealizer(NodeRealizer other) {
    super(other);
  }

  /**
   * A subclass that does not override this gets a plain DefaultNodeRealizer back.
   */
  public NodeRealizer createCopy() {
    return new DefaultNodeRealizer(this);
  }
}
