package app.view.table;

import java.util.List;

/**
 * A table part that holds columns in order.
 */
public interface ColumnContainer {
  List getColumns();

  /**
   * Appends a new empty column at the end and returns it.
   */
  Column addColumn();
}
