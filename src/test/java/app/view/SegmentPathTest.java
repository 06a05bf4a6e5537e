package app.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

/** The SegmentPath shape. */
class SegmentPathTest {
  /**
   * Closed 10x10 square: one move, three lines and a close, so five segments.
   */
  private static SegmentPath square() {
    SegmentPath p = new SegmentPath();
    p.moveTo(0, 0);
    p.lineTo(10, 0);
    p.lineTo(10, 10);
    p.lineTo(0, 10);
    p.closePath();
    return p;
  }

  @Test
  void closedSquareIsAShape() {
    SegmentPath p = square();
    assertEquals(5, p.getSegmentCount());
    assertTrue(p.isClosed());
    assertTrue(p.contains(5, 5));
    assertFalse(p.contains(15, 5));
    assertEquals(new Rectangle2D.Double(0, 0, 10, 10), p.getBounds2D());
    int[] expected = {PathIterator.SEG_MOVETO, PathIterator.SEG_LINETO, PathIterator.SEG_LINETO,
        PathIterator.SEG_LINETO, PathIterator.SEG_CLOSE};
    double[] c = new double[6];
    // A null transform yields the coordinates as stored.
    PathIterator it = p.getPathIterator(null);
    for (int type : expected) {
      assertFalse(it.isDone());
      assertEquals(type, it.currentSegment(c));
      it.next();
    }
    assertTrue(it.isDone());
  }

  @Test
  void removingAMiddleSegmentJoinsItsNeighbours() {
    SegmentPath p = new SegmentPath();
    p.moveTo(0, 0);
    SegmentHandle middle = p.lineTo(10, 0);
    p.lineTo(10, 10);
    // Removing the first line leaves the move at (0,0) joined to the line ending at (10,10); with
    // the next lineTo there are 3 segments.
    p.removeSegment(middle);
    p.lineTo(0, 10);
    double[] c = new double[6];
    StringBuilder seen = new StringBuilder();
    for (PathIterator it = p.getPathIterator(null); !it.isDone(); it.next()) {
      seen.append(it.currentSegment(c)).append(' ').append((int) c[0]).append(',').append((int) c[1]).append(';');
    }
    // Each entry is the segment type, then the first x,y: 0 is SEG_MOVETO and 1 is SEG_LINETO.
    assertEquals("0 0,0;1 10,10;1 0,10;", seen.toString());
    assertEquals(3, p.getSegmentCount());
  }

  @Test
  void appendMovesSegmentsAndTransformShifts() {
    SegmentPath p = square();
    SegmentPath other = new SegmentPath();
    other.moveTo(20, 20);
    other.quadTo(25, 30, 30, 20);
    // append moves the segments rather than copying them: other ends up empty, and p grows from 5
    // to 7 with other's move and quad.
    p.append(other);
    assertEquals(0, other.getSegmentCount());
    assertEquals(7, p.getSegmentCount());
    assertFalse(p.hasNoCurves());
    assertEquals(30, p.getCurrentX());
    float[] c = new float[6];
    // A translation of 5 in x turns moveTo(0,0) into 5 and lineTo(10,0) into 15.
    PathIterator it = p.getPathIterator(AffineTransform.getTranslateInstance(5, 0));
    assertEquals(PathIterator.SEG_MOVETO, it.currentSegment(c));
    assertEquals(5f, c[0]);
    it.next();
    it.currentSegment(c);
    assertEquals(15f, c[0]);
  }

  @Test
  void insertionsAtTheEndsAndCurvesKeepTheCounts() {
    SegmentPath p = new SegmentPath();
    // A null neighbour is accepted here, both before the first segment and after the last one.
    p.insertMoveBefore(null, 0, 0);
    assertEquals(1, p.getSegmentCount());
    SegmentHandle line = p.insertLineAfter(10, 0, null);
    assertEquals(2, p.getSegmentCount());
    p.insertQuadAfter(15, 5, 10, 10, line);
    assertFalse(p.hasNoCurves());
    // The flattening iterator with flatness 0.1 must replace the quad by lines.
    for (PathIterator it = p.getPathIterator(null, 0.1); !it.isDone(); it.next()) {
      assertNotEquals(PathIterator.SEG_QUADTO, it.currentSegment(new double[6]));
    }
  }

  @Test
  void anOpenPathIsImplicitlyClosedAndKeepsItsWindingRule() {
    SegmentPath p = new SegmentPath();
    p.moveTo(0, 0);
    p.lineTo(10, 0);
    // An open, flat line has zero-height bounds; after a third point, contains treats the path as
    // closed.
    assertEquals(new Rectangle2D.Double(0, 0, 10, 0), p.getBounds2D());
    p.lineTo(0, 10);
    assertTrue(p.contains(2, 2));
    p.setWindingRule(PathIterator.WIND_NON_ZERO);
    // toGeneralPath must carry over the winding rule set here.
    assertEquals(PathIterator.WIND_NON_ZERO, p.toGeneralPath(null).getWindingRule());
  }
}
