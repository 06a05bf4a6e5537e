package b.B;

/**
 * Configuration key type: label builder. Configuration maps are keyed by this class.
 */
public interface N6 {
}
