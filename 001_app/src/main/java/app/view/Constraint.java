package app.view;

/**
 * An edge profile slot: routing constraints.
 */
public interface Constraint {
}
