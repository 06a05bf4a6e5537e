package app.view;

/**
 * The object that a {@link TypedHyperlinkEvent} carries besides its link.
 */
public interface EventPayload {
}
