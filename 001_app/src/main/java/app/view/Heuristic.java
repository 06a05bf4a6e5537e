package app.view;

/**
 * An edge profile slot: the search heuristic of routing.
 */
public interface Heuristic {
}
