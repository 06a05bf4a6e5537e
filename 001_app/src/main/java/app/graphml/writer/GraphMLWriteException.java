package app.graphml.writer;

/**
 * Writing GraphML failed.
 */
public class GraphMLWriteException extends Exception {
}
