package app.view;

/**
 * What a {@link ToggleableEditor} edits.
 */
public interface EditTarget {
}
