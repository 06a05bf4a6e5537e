package b.B;

/**
 * Configuration key type: label registry. Configuration maps are keyed by this class.
 */
public interface VK {
}
