package app.reflect;

/**
 * A cell of an {@link ItemList}: its value and its neighbours.
 */
public class ListCell {
  /**
   * Package-private, so only ItemList relinks cells.
   */
  Object value;
  ListCell prev;
  ListCell next;

  ListCell(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  public ListCell next() {
    return next;
  }

  public ListCell prev() {
    return prev;
  }
}
