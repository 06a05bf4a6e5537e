package app.io.graphml.input;

/**
 * The kind of graph item that an attribute reader reads data for.
 */
public enum ReaderKind {
  /**
   * Edges are the only kind.
   */
  EDGE
}
