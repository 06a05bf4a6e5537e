package app.view;

import java.awt.geom.GeneralPath;

/**
 * One segment of a {@link SegmentPath}: its neighbours, its coordinates and its part of a path.
 * The fill methods write the segment's coordinates and return its PathIterator segment type.
 */
public interface SegmentHandle {
  SegmentHandle getPrevious();

  SegmentHandle getNext();

  int fillDoubles(double[] coords);

  int fillFloats(float[] coords);

  int getCoordCount();

  void appendTo(GeneralPath path);
}
