package app.view;

/**
 * An edge profile slot: how routes join.
 */
public interface Junction {
}
