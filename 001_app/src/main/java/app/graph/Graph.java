package app.graph;

/**
 * A graph that hands out data providers by key.
 */
public interface Graph {
  /**
   * Returns the data provider registered under the given key.
   */
  DataProvider getDataProvider(Object key);
}
