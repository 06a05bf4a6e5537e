package app.view;

/**
 * An edge profile slot: how a route is drawn as a wire.
 */
public interface Wire {
}
