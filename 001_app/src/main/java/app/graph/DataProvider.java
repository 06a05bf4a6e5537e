package app.graph;

/**
 * Data held for the items of a graph, registered under a key.
 */
public interface DataProvider {
}
