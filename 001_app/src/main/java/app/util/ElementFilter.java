package app.util;

/**
 * Tells which objects lie outside a graph.
 */
public interface ElementFilter {
  /**
   * True when the element does not belong to the graph being handled.
   */
  boolean isOutsideGraph(Object element);
}
