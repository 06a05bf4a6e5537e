package app.util;

/**
 * Resolves a name read from a file to an object of the given type.
 */
public interface ObjectLookup {
  /**
   * The type tells which kind of object the name must resolve to.
   */
  Object resolve(String name, Class type);
}
