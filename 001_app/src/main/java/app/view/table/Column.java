package app.view.table;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

/**
 * A column of a table node: its insets and its sub-columns.
 */
public class Column implements ColumnContainer {
  /**
   * Sub-columns in insertion order. getColumns returns this live list, so changes made through it
   * show here.
   */
  private final List columns = new ArrayList();
  /**
   * Starts at zero on every side. setInsets stores the given object itself.
   */
  private Insets insets = new Insets(0, 0, 0, 0);

  public List getColumns() {
    return columns;
  }

  public Column addColumn() {
    Column column = new Column();
    columns.add(column);
    return column;
  }

  public Insets getInsets() {
    return insets;
  }

  public void setInsets(Insets insets) {
    this.insets = insets;
  }
}
