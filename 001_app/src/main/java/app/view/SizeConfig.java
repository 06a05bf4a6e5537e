package app.view;

/**
 * A node configuration slot: the node's sizing.
 */
public interface SizeConfig {
}
