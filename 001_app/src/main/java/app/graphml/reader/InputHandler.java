package app.graphml.reader;

/**
 * Offered each element while parsing; it sets a result for the elements it reads.
 */
public interface InputHandler {
  /**
   * Handlers that do not read the element leave the context unchanged.
   */
  void process(InputHandlerContext context);
}
