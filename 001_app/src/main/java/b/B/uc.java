package b.B;

/**
 * Configuration key type: port painter. Configuration maps are keyed by this class.
 */
public interface uc {
}
