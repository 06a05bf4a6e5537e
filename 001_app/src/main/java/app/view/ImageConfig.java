package app.view;

/**
 * A node configuration slot: the node's image.
 */
public interface ImageConfig {
}
