package app.view;

/**
 * What a view hands to the clipboard or to a drag.
 */
public final class Transfer {
}
