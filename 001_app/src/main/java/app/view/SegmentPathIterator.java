/*
 * Adapts a chain of PathSegment nodes to Java2D's PathIterator, starting at the given segment and
 * following each prev link until it reaches null.
 */
package app.view;

import java.awt.geom.PathIterator;

final class SegmentPathIterator implements PathIterator {
	private final int windingRule;
	private PathSegment segment;

	/**
	 * A null segment gives an iterator that is done at once.
	 */
	SegmentPathIterator(PathSegment segment, int windingRule) {
		this.windingRule = windingRule;
		this.segment = segment;
	}

	/**
	 * Valid only while isDone is false, since segment is null afterwards.
	 */
	public int currentSegment(float[] coordinates) {
		return segment.fillFloats(coordinates);
	}

	public int currentSegment(double[] coordinates) {
		return segment.fillDoubles(coordinates);
	}

	public int getWindingRule() {
		return windingRule;
	}

	public boolean isDone() {
		return segment == null;
	}

	public void next() {
		this.segment = segment.prev;
	}
}
