package b.B;

/**
 * Configuration key type: port configuration. Configuration maps are keyed by this class.
 */
public interface ZB {
}
