package app.view;

/**
 * An element of the view that an {@link ElementVisitor} visits.
 */
public interface ViewElement {
}
