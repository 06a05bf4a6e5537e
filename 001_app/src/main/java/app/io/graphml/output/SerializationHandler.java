package app.io.graphml.output;

import app.graphml.writer.GraphMLWriteException;

/**
 * Offered each item to write; it writes the items it knows and marks them handled.
 */
public interface SerializationHandler {
  /**
   * Marks the event handled when it writes the item.
   */
  void handle(SerializationEvent event) throws GraphMLWriteException;
}
