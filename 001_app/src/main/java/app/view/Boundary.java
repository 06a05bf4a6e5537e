package app.view;

/**
 * An edge profile slot: the bounds of routing.
 */
public interface Boundary {
}
