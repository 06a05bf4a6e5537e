package app.layout;

/**
 * The layout of one label.
 */
public interface LabelLayout {
}
