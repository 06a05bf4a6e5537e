package app.util;

/**
 * Tells which objects pass.
 */
public interface Filter {
  /**
   * True keeps the object; false drops it.
   */
  boolean accept(Object obj);
}
