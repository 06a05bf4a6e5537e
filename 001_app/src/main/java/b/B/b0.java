package b.B;

/**
 * Configuration key type: label styles. Configuration maps are keyed by this class.
 */
public interface b0 {
}
