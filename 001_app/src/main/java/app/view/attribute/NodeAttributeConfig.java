package app.view.attribute;

/**
 * A node configuration slot: the node's attributes.
 */
public interface NodeAttributeConfig {
}
