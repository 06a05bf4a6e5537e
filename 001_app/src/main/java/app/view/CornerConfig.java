package app.view;

/**
 * A node configuration slot: the node's corners.
 */
public interface CornerConfig {
}
