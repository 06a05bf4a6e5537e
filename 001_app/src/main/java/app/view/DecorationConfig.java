package app.view;

/**
 * A node configuration slot: the node's decorations.
 */
public interface DecorationConfig {
}
