package app.view;

import java.awt.geom.AffineTransform;

/**
 * Base node for the doubly linked list that stores path segments backing a {@link PathList}.
 * <p>
 * Concrete subclasses implement the segment type specific data and return their coordinate count.
 * </p>
 */
abstract class PathSegment implements SegmentHandle {
  /**
   * Links are package fields; the list that holds the segments must keep prev and next consistent.
   */
  PathSegment prev;
  PathSegment next;

  /**
   * Writes the transformed points into the array and returns their point count.
   */
  abstract int transformDoubles(double[] coords, AffineTransform tx);

  abstract int transformFloats(float[] src, AffineTransform tx);

  public SegmentHandle getPrevious() {
    return prev;
  }

  public SegmentHandle getNext() {
    return next;
  }
}
