package app.reflect;

/**
 * A list of edges.
 */
public class EdgeList extends ItemList {
  public EdgeList() {
  }

  public EdgeList(GraphEdge edge) {
    super(edge);
  }

  public GraphCursor edges() {
    // A snapshot: changing the list does not disturb a cursor already made.
    return ArrayCursor.edges(toArray());
  }

  public GraphCursor cursor() {
    return edges();
  }
}
