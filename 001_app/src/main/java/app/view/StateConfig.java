package app.view;

/**
 * A node configuration slot: the node's states.
 */
public interface StateConfig {
}
