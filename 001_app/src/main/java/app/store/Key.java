package app.store;

/**
 * A key of a KeyValueStore; keys match by equals and hashCode.
 */
public interface Key {
}
