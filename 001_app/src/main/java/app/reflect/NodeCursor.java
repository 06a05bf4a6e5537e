package app.reflect;

/**
 * A cursor over nodes. valid() and isValid() are ok(), moveNext() is next().
 */
public interface NodeCursor extends ItemCursor {
  GraphNode node();

  GraphNode current();

  boolean valid();

  boolean isValid();

  void moveNext();

  /**
   * The same as ok().
   */
  default boolean hasNode() {
    return ok();
  }
}
