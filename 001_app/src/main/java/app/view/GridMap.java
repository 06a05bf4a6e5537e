package app.view;

/**
 * An edge profile slot: the routing grid.
 */
public interface GridMap {
}
