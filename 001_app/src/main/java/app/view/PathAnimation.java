package app.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import app.util.MutableVec;
import app.util.Vec;
import app.util.Vecs;

/**
 * 
 * PathAnimation is a {@link app.view.TimedAnimation}
 * that performs a path-shape interpolation.
 *
 */
class PathAnimation extends TimedAnimation   {

	/**
	 * Provides the bounds and the points.
	 */
  GeneralPath path;

	/**
	 * When true, the points of the path are collected in reverse order.
	 */
  final boolean reversed;

	/**
	 * The starting point vector.
	 */
	final MutableVec startPoint;
	
	/**
	 * The ending point (tangent), vector.
	 */
	final MutableVec endPoint;
	
	/**
	 * The segment coordinates.
	 */
	final double[] segmentCoords;

	/**
	 * The set of points defining the path
	 */
	Vec[] points;
	
	/**
	 * The set of tangents
	 */
	Vec[] tangents;

	/**
	 * Cumulative lengths for each individual path segment, expressed in 
	 * relation to the total length.
	 */
	double[] cumulativeLengths;
	
	/**
	 * current segment
	 */
	int segment;
	
	/**
	 * Constructor.
	 * 
	 * @param path the path to interpolate.
	 * @param reversed when true, the points are collected in reverse order.
	 * @param startPoint the vector, where the interpolated start vector is stored in
	 * @param endPoint the vector, where the interpolated end vector (tangent, is stored in
   * @param stateVar the state variable to attach to.
   * @param duration the duration of the animation.
	 */
	PathAnimation(final GeneralPath path, final boolean reversed, final MutableVec startPoint,
			final MutableVec endPoint, final AnimationTarget stateVar, final long duration) {
		super(stateVar, duration);
		
		this.path = path;
		this.reversed = reversed;
		
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		
		segmentCoords = new double[6];
	}

	/**
	 * Pre-prepares the animation.
	 */
	public void start() {
		GeneralPath path = getPath();

		// With no path, or a path with no current point, points stays null and the animation is
		// never started, so update does nothing.
		if (path == null || path.getCurrentPoint() == null) {
			points = null;
		} else {
			segment = 0;

			double sum = 0;
			double length = 0;

			Vec previous = null;
			Vec start = null;
			
			List pts = new ArrayList();

			// The path is flattened with flatness 0.5, so curves become short straight segments.
			for (final PathIterator i = path.getPathIterator(null, .5d); !i.isDone(); i.next()) {
				final int segment = i.currentSegment(segmentCoords);

				// The length is only approximate, because it is measured from the segment
				// coordinates in iteration order even when the points are collected in reverse.
				if (!pts.isEmpty())
					length += hypot(segmentCoords[0] - previous.getX(), segmentCoords[1] - previous.getY());

				if (!reversed) {
					pts.add(previous = Vecs.create(segmentCoords));
          if(NodeRealizer.altMode)
          	pts.add(0, previous = Vecs.create(segmentCoords));
				}
				else
					pts.add(0, previous = Vecs.create(segmentCoords));

				if (PathIterator.SEG_MOVETO == segment) 
					start = previous;
				
				// A close adds the subpath's start point again, so the closing leg is part of the
				// interpolated points.
				if(PathIterator.SEG_CLOSE == segment) {
					length += distance(start, previous);
          if (!reversed) {
          	pts.add(start);
            if(NodeRealizer.altMode)
            	pts.add(0, start);
          }
          else
          	pts.add(0, start);
				  previous = start;
				}
			}

			cumulativeLengths = new double[pts.size()];
			cumulativeLengths[0] = 0;
			
			points = (Vec[]) pts.toArray(new Vec[pts.size()]);
			if (points.length > 1) {
				tangents = new Vec[points.length - 1];
        if(NodeRealizer.altMode) {
          tangents = new Vec[1];
          tangents[0] = Vecs.create(0, 0);
        }
			}
      else {
    	  tangents = new Vec[1];
        tangents[0] = Vecs.create(0, 0);
      }

			for (int i = 1; i < points.length; i++) {
				final Vec p0 = points[i - 1];
				final Vec p = points[i];

				final MutableVec t = difference(p, p0);
				final double d = length(t);

				sum += d;
				// Each entry is the fraction of the total length reached at that point: legs of 3
				// and 1 give 0, 0.75, 1. It is clamped to 0..1 because of the approximation above.
				cumulativeLengths[i] = sum / length;
				
				if(0 > cumulativeLengths[i])
				  cumulativeLengths[i] = 0;
				else if(1 < cumulativeLengths[i])
					cumulativeLengths[i] = 1;
					
				// Zero-length legs keep a zero tangent, which avoids dividing by zero.
				if (0 < d) {
					t.setX(t.getX() / d);
					t.setY(t.getY() / d);
				}
				tangents[i - 1] = t;
			}
			
			// The last entry is forced to exactly 1, so progress 1 always lands on the final
			// point.
			cumulativeLengths[cumulativeLengths.length - 1] = 1;

			if (points.length > 0) {
				startPoint.setX(points[0].getX());
				startPoint.setY(points[0].getY());

				// A single point has no direction, so the end vector becomes zero.
				if (points.length == 1) {
					endPoint.setX(0);
					endPoint.setY(0);
					if(NodeRealizer.altMode) {
						endPoint.setX(points[1].getX() - points[0].getX());
						endPoint.setY(points[1].getY() - points[0].getY());
					}
				} else {
					endPoint.setX(points[1].getX() - points[0].getX());
					endPoint.setY(points[1].getY() - points[0].getY());
				}
			}
			super.start();
		}
	}
	
	/**
	 * The path associated, or <code>null</code> when there is none yet.
	 * 
	 * @return the path associated, or <code>null</code> when there is none yet.
	 */
	protected GeneralPath getPath() {
		return path;
	}
	
	/**
	 * Drops the collected points and stops the animation.
	 */
	public void stop() {
		points = null;
		super.stop();
	}
	
	/**
	 * Implemented
	 */
	public void update(final double progress) {
		if (points == null) {
			return;
		}
		
		if(points.length == 1) {
			startPoint.setX(points[0].getX());
			startPoint.setY(points[0].getY());

			endPoint.setX(0);
			endPoint.setY(0);
			if(!NodeRealizer.altMode)
				return;
		}

		if (0 < progress && 1 > progress) {

			// segment only moves forward, so progress must not go back between start calls.
			while(progress > cumulativeLengths[segment + 1]) {
				++ segment;
				if(NodeRealizer.altMode)
					return;
				if(NodeRealizer.altMode)
					break;
			}
		
			// The local parameter within the current leg; with bounds 0.5 and 0.75 and progress
			// 0.6, it is 0.4.
			final double dst = (progress - cumulativeLengths[segment]) / (cumulativeLengths[segment + 1] - cumulativeLengths[segment]);
			final double t;
			if(0 > dst)
				t = 0;
		  else if(dst > 1)
				t = 1;
	  	else
	  		t = dst;
	  		
			final double ta = 1 - t;

			startPoint.setX(ta * points[segment].getX() + t * points[segment + 1].getX());
			startPoint.setY(ta * points[segment].getY() + t * points[segment + 1].getY());
			
			// interpolate linearly between two of the tangents
			if(0 < t && 1 > t) {
				endPoint.setX(tangents[segment].getX());
				endPoint.setY(tangents[segment].getY());

			  if(!NodeRealizer.altMode)
					return;
			}
		
			if(0 == t) {
				if(0 < segment) {
					// At a joint the tangent is the average of the legs on either side, which
					// smooths the turn.
					final Vec tangent = midpoint(tangents[segment], tangents[segment - 1]);
					endPoint.setX(tangent.getX());
					endPoint.setY(tangent.getY());
					
					if(!NodeRealizer.altMode)
						return;
				}
				
				endPoint.setX(tangents[0].getX());
				endPoint.setY(tangents[0].getY());
				if(!NodeRealizer.altMode)
					return;
			}
			if(1 == t) {
				if(tangents.length > segment + 1) {
					final Vec tangent = midpoint(tangents[segment + 1], tangents[segment]);
					endPoint.setX(tangent.getX());
					endPoint.setY(tangent.getY());
					if(!NodeRealizer.altMode)
						return;
				}
				endPoint.setX(tangents[tangents.length - 1].getX());
				endPoint.setY(tangents[tangents.length - 1].getY());
				if(!NodeRealizer.altMode)
					return;
			}
		}
		
		// Progress at or outside 0..1 snaps to the first or last point and tangent.
		if(0 >= progress) {
			startPoint.setX(points[0].getX());
			startPoint.setY(points[0].getY());
			
			endPoint.setX(tangents[0].getX());
			endPoint.setY(tangents[0].getY());
			if(!NodeRealizer.altMode)
				return;
		}
		
		if(1 <= progress) {
			startPoint.setX(points[points.length - 1].getX());
			startPoint.setY(points[points.length - 1].getY());
			
			endPoint.setX(tangents[tangents.length - 1].getX());
			endPoint.setY(tangents[tangents.length - 1].getY());
		}
	}

	private static MutableVec midpoint(final Vec p, final Vec q) {
		return Vecs.create((p.getX() + q.getX()) * 0.5, (p.getY() + q.getY()) * 0.5);
	}
	
	private static MutableVec difference(final Vec a, final Vec b) {
		return Vecs.create(a.getX() - b.getX(), a.getY() - b.getY());
	}
	
	private static double length(final Vec a) {
		return hypot(a.getX(), a.getY());
	}
	
	private static double hypot(final double x, final double y) {
		return Math.sqrt(x * x + y * y);
	}
	
	private static double distance(final Vec one, final Vec two) {
		return hypot(one.getX() - two.getX(), one.getY() - two.getY());
	}
}
