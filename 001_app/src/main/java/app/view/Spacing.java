package app.view;

/**
 * An edge profile slot: distances kept while routing.
 */
public interface Spacing {
}
