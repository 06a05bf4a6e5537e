package app.graphml.realizers;

import app.graphml.writer.WriteContext;

/**
 * Reads the properties of a write context.
 */
class ContextProperties {
  /**
   * True only when the property is Boolean.TRUE; a missing property is false.
   */
  static boolean getBoolean(WriteContext context, String name) {
    // Boolean.FALSE, the string "true" or any other value gives false.
    return Boolean.TRUE.equals(context.getProperty(name));
  }
}
