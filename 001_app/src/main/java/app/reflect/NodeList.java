package app.reflect;

/**
 * A list of nodes.
 */
public class NodeList extends ItemList {
  public NodeList() {
  }

  public NodeList(GraphNode node) {
    super(node);
  }

  public NodeCursor nodes() {
    return ArrayCursor.nodes(toArray());
  }

  public NodeCursor cursor() {
    return nodes();
  }
}
