package app.reflect;

/**
 * A cursor over edges. node() is the target of the current edge; valid() and isValid() are ok(),
 * moveNext() is next().
 */
public interface GraphCursor extends ItemCursor {
  GraphEdge edge();

  GraphEdge current();

  GraphEdge currentEdge();

  /**
   * The target of the current edge, not its source.
   */
  GraphNode node();

  boolean valid();

  boolean isValid();

  void moveNext();
}
