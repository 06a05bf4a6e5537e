package app.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

/**
 * Walks the segments from the oldest to the newest, like SegmentPathIterator, and hands out their
 * points through a transform.
 */
final class TransformingPathIterator implements PathIterator {
  private final AffineTransform transform;
  private final int windingRule;
  private PathSegment segment;

  TransformingPathIterator(PathSegment segment, AffineTransform transform, int windingRule) {
    this.segment = segment;
    this.transform = transform;
    this.windingRule = windingRule;
  }

  public int currentSegment(float[] coords) {
    return segment.transformFloats(coords, transform);
  }

  public int currentSegment(double[] coords) {
    return segment.transformDoubles(coords, transform);
  }

  public int getWindingRule() {
    return windingRule;
  }

  public boolean isDone() {
    return segment == null;
  }

  public void next() {
    segment = segment.prev;
  }
}
