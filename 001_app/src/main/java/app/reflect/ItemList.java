package app.reflect;

/**
 * A doubly linked list of items whose cells can be used to insert and remove in place.
 */
public class ItemList {
  private ListCell first;
  private ListCell last;
  private int size;

  public ItemList() {
  }

  /**
   * A list holding just the one item.
   */
  public ItemList(Object item) {
    addLast(item);
  }

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public ListCell firstCell() {
    return first;
  }

  public ListCell lastCell() {
    return last;
  }

  public Object first() {
    return first == null ? null : first.value;
  }

  public Object last() {
    return last == null ? null : last.value;
  }

  public ListCell add(Object item) {
    return addLast(item);
  }

  public ListCell addLast(Object item) {
    return insertAfter(item, last);
  }

  /**
   * A null cell puts the item first.
   */
  public ListCell insertBefore(Object item, ListCell cell) {
    return cell == null ? insertAfter(item, null, first) : insertAfter(item, cell.prev, cell);
  }

  /**
   * A null cell puts the item first.
   */
  public ListCell insertAfter(Object item, ListCell cell) {
    return insertAfter(item, cell, cell == null ? first : cell.next);
  }

  /**
   * before and after must be neighbours in this list, or null for the ends.
   */
  private ListCell insertAfter(Object item, ListCell before, ListCell after) {
    ListCell c = new ListCell(item);
    c.prev = before;
    c.next = after;
    if (before == null) {
      first = c;
    } else {
      before.next = c;
    }
    if (after == null) {
      last = c;
    } else {
      after.prev = c;
    }
    size++;
    return c;
  }

  public ListCell cellOf(Object item) {
    // Matches by identity (==), not equals; the first matching cell wins.
    for (ListCell c = first; c != null; c = c.next) {
      if (c.value == item) {
        return c;
      }
    }
    return null;
  }

  /**
   * index must lie in 0..size-1; past the end the walk hits a null cell and throws
   * NullPointerException.
   */
  public Object elementAt(int index) {
    ListCell c = first;
    for (int i = 0; i < index; i++) {
      c = c.next;
    }
    return c.value;
  }

  public boolean contains(Object item) {
    return cellOf(item) != null;
  }

  public boolean remove(Object item) {
    ListCell c = cellOf(item);
    if (c == null) {
      return false;
    }
    removeCell(c);
    return true;
  }

  /**
   * c must be a cell of this list, or size and the links go wrong. The removed cell keeps its own
   * links, so a ListCursor on it can still move on.
   */
  public Object removeCell(ListCell c) {
    if (c.prev == null) {
      first = c.next;
    } else {
      c.prev.next = c.next;
    }
    if (c.next == null) {
      last = c.prev;
    } else {
      c.next.prev = c.prev;
    }
    size--;
    return c.value;
  }

  /**
   * Cells are not unlinked: a cell held from before must not be used with this list again.
   */
  public void clear() {
    first = null;
    last = null;
    size = 0;
  }

  public Object[] toArray() {
    Object[] items = new Object[size];
    int i = 0;
    for (ListCell c = first; c != null; c = c.next) {
      items[i++] = c.value;
    }
    return items;
  }

  public ItemCursor cursor() {
    return new ArrayCursor(toArray());
  }
}
