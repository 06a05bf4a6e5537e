package app.graph;

/**
 * A data provider whose values can be set per item.
 */
public interface DataAcceptor extends DataProvider {
  /**
   * Sets the value that this provider holds for the given item.
   */
  void set(Object item, Object value);
}
