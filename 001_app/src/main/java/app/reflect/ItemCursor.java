package app.reflect;

/**
 * A cursor over a fixed sequence of items: ok() tells whether it stands on an item.
 */
public interface ItemCursor {
  boolean ok();

  void next();

  /**
   * Only meaningful while ok() is true.
   */
  Object current();

  void toFirst();

  int size();
}
