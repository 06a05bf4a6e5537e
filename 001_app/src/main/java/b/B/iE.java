package b.B;

/**
 * Configuration key type: label serializer. Configuration maps are keyed by this class.
 */
public interface iE {
}
