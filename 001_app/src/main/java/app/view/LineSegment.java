package app.view;

/**
 * An edge profile slot: the segments of a route.
 */
public interface LineSegment {
}
