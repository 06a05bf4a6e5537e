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

  public NodeList(NodeCursor nodes) {
    // toFirst rewinds the cursor, so all of its nodes are added.
    for (nodes.toFirst(); nodes.ok(); nodes.next()) {
      add(nodes.node());
    }
  }

  public NodeCursor nodes() {
    return ArrayCursor.nodes(toArray());
  }

  public NodeCursor cursor() {
    return nodes();
  }
}
