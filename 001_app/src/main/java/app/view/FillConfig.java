package app.view;

/**
 * A node configuration slot: the node's fill.
 */
public interface FillConfig {
}
