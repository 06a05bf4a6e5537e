package app.reflect;

/**
 * What a graph change needs to be undone, taken before the change.
 */
public class Snapshot {
}
