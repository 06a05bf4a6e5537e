package app.view;

/**
 * A node configuration slot: data the node carries.
 */
public interface DataConfig {
}
