package app.view;

/**
 * A node configuration slot: the node's outline.
 */
public interface ShapeConfig {
}
