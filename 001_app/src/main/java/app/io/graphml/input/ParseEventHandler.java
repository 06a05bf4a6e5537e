package app.io.graphml.input;

/**
 * Offered each parse event in turn.
 */
public interface ParseEventHandler {
  /**
   * Installs a reader when it can read the element.
   */
  void handle(ParseEvent event);
}
