package app.view;

/**
 * A node configuration slot: the node's icon.
 */
public interface IconConfig {
}
