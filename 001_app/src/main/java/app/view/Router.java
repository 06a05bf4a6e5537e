package app.view;

/**
 * An edge profile slot: the edge router.
 */
public interface Router {
}
