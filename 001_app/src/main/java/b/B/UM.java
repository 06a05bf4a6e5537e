package b.B;

/**
 * Configuration key type: port intersection test. Configuration maps are keyed by this class.
 */
public interface UM {
}
