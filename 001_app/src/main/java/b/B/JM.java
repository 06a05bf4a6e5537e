package b.B;

/**
 * Configuration key type: port containment test. Configuration maps are keyed by this class.
 */
public interface JM {
}
