package app.graphml.reader;

/**
 * Reading GraphML failed.
 */
public class GraphMLParseException extends Exception {
  /**
   * Carries a message only; no cause is kept.
   */
  public GraphMLParseException(String message) {
    super(message);
  }
}
