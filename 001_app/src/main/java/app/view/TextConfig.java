package app.view;

/**
 * A node configuration slot: the node's text.
 */
public interface TextConfig {
}
