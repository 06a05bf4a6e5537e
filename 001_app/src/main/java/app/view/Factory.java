package app.view;

/**
 * A node configuration slot: the factory of the node's parts.
 */
public interface Factory {
}
