package app.reflect;

/**
 * A cursor over a fixed sequence of items: ok() tells whether it stands on an item.
 */
public interface ItemCursor {
  boolean ok();

  void next();

  void prev();

  Object current();

  void toFirst();

  void toLast();

  int size();
}
