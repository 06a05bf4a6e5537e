package app.data;

/**
 * Makes the values that the view's helpers hand out.
 */
public interface ValueFactory {
}
