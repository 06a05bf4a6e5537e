package app.reflect;

/**
 * A cursor that walks the cells of a live {@link ItemList}.
 */
public class ListCursor implements ItemCursor {
  /**
   * Walks the live list: items added or removed after the cursor was made are seen.
   */
  private final ItemList list;
  private ListCell cell;

  public ListCursor(ItemList list) {
    this.list = list;
    this.cell = list.firstCell();
  }

  public boolean ok() {
    return cell != null;
  }

  public boolean isValid() {
    return ok();
  }

  public void next() {
    moveNext();
  }

  public void moveNext() {
    if (cell != null) {
      // Past either end the cell is null and stays null; only moveToFirst or moveToLast bring the
      // cursor back.
      cell = cell.next;
    }
  }

  public void movePrevious() {
    if (cell != null) {
      cell = cell.prev;
    }
  }

  public void toFirst() {
    moveToFirst();
  }

  public void moveToFirst() {
    cell = list.firstCell();
  }

  public void moveToLast() {
    cell = list.lastCell();
  }

  /**
   * Only valid while ok(); otherwise it throws NullPointerException.
   */
  public Object current() {
    return cell.value;
  }

  public int size() {
    return list.size();
  }
}
