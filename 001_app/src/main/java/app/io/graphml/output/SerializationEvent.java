package app.io.graphml.output;

import app.graphml.writer.OutputHandlerContext;
import app.graphml.writer.WriteContext;

/**
 * The item to write handed to serialization handlers: an output handler context.
 */
public class SerializationEvent extends OutputHandlerContext {
  public SerializationEvent(WriteContext context, Object item) {
    // Passes both values to OutputHandlerContext unchanged.
    super(context, item);
  }
}
