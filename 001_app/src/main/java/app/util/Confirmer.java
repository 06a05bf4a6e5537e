package app.util;

/**
 * Decides whether an item may be copied.
 */
public interface Confirmer {
  /**
   * True lets the item be copied; false leaves it out of the copy.
   */
  boolean confirm(Object item);
}
