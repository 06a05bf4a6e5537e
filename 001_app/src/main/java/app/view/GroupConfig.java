package app.view;

/**
 * A node configuration slot: the node's group behaviour.
 */
public interface GroupConfig {
}
