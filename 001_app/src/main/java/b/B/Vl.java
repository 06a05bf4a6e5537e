package b.B;

/**
 * Configuration key type: label renderer. Configuration maps are keyed by this class.
 */
public interface Vl {
}
