package app.io.graphml.input;

import app.graphml.reader.GraphMLParseException;

/**
 * The GraphML parse failure under the name that the attribute readers use.
 */
public class GraphmlParseException extends GraphMLParseException {
  public GraphmlParseException(String message) {
    // Passes the message on unchanged.
    super(message);
  }
}
