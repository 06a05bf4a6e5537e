/*
 * Builds an editable java.awt Shape from a doubly linked chain of move, line, quad, cubic and
 * close segments, and returns each segment as a SegmentHandle so callers can later insert beside
 * it or remove it. head is the first segment in path order and tail the last; prev leads toward
 * tail and next toward head. Appends, inserts, removal and clear keep segmentCount, curveCount,
 * moveCount, pointCount and modCount in step with the chain. Removed or cleared segments may go
 * onto per-type free lists, which the line, quad and cubic builders reuse. Shape queries turn the
 * chain, starting at head, into a path iterator under the optional stored transform, then into a
 * GeneralPath or Area.
 */
package app.view;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class SegmentPath implements Shape {

    private int segmentCount;
    private PathSegment head;
    private PathSegment tail;
    /**
     * Counts quad and cubic segments; hasNoCurves tests it, and getPathIterator with a flatness
     * adds a FlatteningPathIterator only while it is above zero.
     */
    private int curveCount;
    /**
     * Raised by moveTo and both insertMove methods, lowered when unlink removes a LineNode of type
     * 0, and zeroed by clear.
     */
    private int moveCount;
    // number of closePath segments
    private int pointCount;
    /**
     * Rises by one on each change to the chain; the PathIterator constructor sets it back to
     * Long.MIN_VALUE after its appends.
     */
    private long modCount = Long.MIN_VALUE;
    // recycled segments, one free list per segment type
    private PathSegment freeLineHead;
    /**
     * Each free list is chained through prev, with the most recently freed node on top; a node's
     * next stays stale until a take method clears it.
     */
    private PathSegment freeQuadHead;
    private PathSegment freeCubicHead;
    /**
     * Null or a private clone of the constructor's transform; getPathIterator applies it before
     * any caller transform.
     */
    private AffineTransform transform;
    /**
     * Not checked when set: toGeneralPath passes it to the GeneralPath constructor, which throws
     * IllegalArgumentException for anything but WIND_EVEN_ODD or WIND_NON_ZERO.
     */
    private int windingRule = PathIterator.WIND_EVEN_ODD;

    /**
     * Because this is false, each STRICT_MODE || test reduces to its other operand, and each block
     * guarded by STRICT_MODE alone is skipped.
     */
    static final boolean STRICT_MODE = false;

    public SegmentPath() {
        this((AffineTransform) null);
    }

    public SegmentHandle getHead() {
        return head;
    }

    public SegmentHandle getTail() {
        return tail;
    }

    public SegmentPath(AffineTransform tx) {
        if (tx != null) {
            // Cloned so later changes to the caller's transform do not move this path.
            transform = (AffineTransform) tx.clone();
        }
    }

    public SegmentPath(PathIterator path) {
        this((AffineTransform) null);
        appendPath(path);
        // The appends above raised modCount; resetting it starts a freshly built path at the same
        // value as an empty one.
        modCount = Long.MIN_VALUE;
    }

    public double getCurrentX() {
        // Walks from tail toward head through next and skips close segments, so after moveTo(1,2),
        // lineTo(5,6), closePath the result is 5; an empty path gives 0.0.
        for (PathSegment node = tail; node != null; node = node.next) {
            if (node instanceof LineNode) {
                return ((LineNode) node).x;
            }
            if (node instanceof QuadSegment) {
                return ((QuadSegment) node).endX;
            }
            if (node instanceof CubicSegment) {
                return ((CubicSegment) node).endX;
            }
            if (STRICT_MODE) break;
        }
        return 0.0;
    }

    public double getCurrentY() {
        for (PathSegment node = tail; node != null; node = node.next) {
            if (node instanceof LineNode) {
                return ((LineNode) node).y;
            }
            if (node instanceof QuadSegment) {
                return ((QuadSegment) node).endY;
            }
            if (node instanceof CubicSegment) {
                return ((CubicSegment) node).endY;
            }
            if (STRICT_MODE) break;
        }
        return 0.0;
    }

    public void appendPath(PathIterator iter) {
        final double[] coords = new double[6];
        while (!iter.isDone()) {
            // One coords array serves every segment; each type reads only the entries it uses, and
            // with no default branch an unknown type is skipped.
            switch (iter.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    moveTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    lineTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    quadTo(coords[0], coords[1], coords[2], coords[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    cubicTo(coords[0], coords[1],
                            coords[2], coords[3],
                            coords[4], coords[5]);
                    break;
                case PathIterator.SEG_CLOSE:
                    closePath();
                    break;
            }
            iter.next();
            if (STRICT_MODE) break;
        }
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    public boolean hasNoCurves() {
        return curveCount == 0;
    }

    public boolean isClosed() {
        // Only the last segment counts: closePath followed by moveTo reports false.
        return tail instanceof ClosePathSegment;
    }

    public void append(SegmentPath path) {
        // An empty source leaves both paths and modCount untouched.
        if (path.segmentCount == 0) return;
        modCount++;
        if (tail != null) {
            // The source's first segment is linked on this tail's prev side, and its next points
            // back to this tail, so the source's segments follow ours in order.
            tail.prev = path.head;
            if (STRICT_MODE) head = path.head;
        } else {
            head = path.head;
        }
        path.head.next = tail;
        tail = path.tail;
        // The source is left empty, and its segments and handles now belong to this path; its free
        // lists stay with it.
        path.tail = null;
        path.head = null;
        segmentCount += path.segmentCount;
        curveCount += path.curveCount;
        pointCount += path.pointCount;
        moveCount += path.moveCount;
        path.curveCount = 0;
        path.moveCount = 0;
        path.pointCount = 0;
        path.segmentCount = 0;
    }

    public SegmentHandle insertMoveBefore(SegmentHandle m, double x, double y) {
        moveCount++;
        LineNode node = takeFreeLine();
        // 0 and 1 here equal PathIterator.SEG_MOVETO and SEG_LINETO, the types that moveTo and
        // lineTo set.
        node.type = 0;
        node.x = x;
        node.y = y;
        // linkBefore places the node on m's prev side, between m and the segment toward tail; a
        // null m makes it the new head.
        linkBefore(node, (PathSegment) m);
        return node;
    }

    public SegmentHandle insertLineBefore(SegmentHandle m, double x, double y) {
        LineNode node = takeFreeLine();
        node.type = 1;
        node.x = x;
        node.y = y;
        linkBefore(node, (PathSegment) m);
        return node;
    }

    public SegmentHandle insertQuadBefore(SegmentHandle m,
                                      double cx1, double cy1,
                                      double x2, double y2) {
        QuadSegment node = takeFreeQuad();
        node.ctrlX = cx1;
        node.ctrlY = cy1;
        node.endX = x2;
        node.endY = y2;
        linkBefore(node, (PathSegment) m);
        curveCount++;
        return node;
    }

    public SegmentHandle insertCubicBefore(SegmentHandle m,
                                       double cx1, double cy1,
                                       double cx2, double cy2,
                                       double x2, double y2) {
        CubicSegment node = takeFreeCubic();
        node.ctrl1X = cx1;
        node.ctrl1Y = cy1;
        node.ctrl2X = cx2;
        node.ctrl2Y = cy2;
        node.endX = x2;
        node.endY = y2;
        linkBefore(node, (PathSegment) m);
        curveCount++;
        return node;
    }

    public SegmentHandle insertQuadAfter(double cx1, double cy1,
                                     double x2, double y2,
                                     SegmentHandle m) {
        QuadSegment node = takeFreeQuad();
        node.ctrlX = cx1;
        node.ctrlY = cy1;
        node.endX = x2;
        node.endY = y2;
        // linkAfter places the node on m's next side, between m and the segment toward head; a
        // null m appends it as the new tail.
        linkAfter(node, (PathSegment) m);
        curveCount++;
        return node;
    }

    public SegmentHandle insertCubicAfter(double cx1, double cy1,
                                      double cx2, double cy2,
                                      double x2, double y2,
                                      SegmentHandle m) {
        CubicSegment node = takeFreeCubic();
        node.ctrl1X = cx1;
        node.ctrl1Y = cy1;
        node.ctrl2X = cx2;
        node.ctrl2Y = cy2;
        node.endX = x2;
        node.endY = y2;
        linkAfter(node, (PathSegment) m);
        curveCount++;
        return node;
    }

    public SegmentHandle insertMoveAfter(double x, double y, SegmentHandle m) {
        moveCount++;
        LineNode node = takeFreeLine();
        node.type = 0;
        node.x = x;
        node.y = y;
        linkAfter(node, (PathSegment) m);
        return node;
    }

    public SegmentHandle insertLineAfter(double x, double y, SegmentHandle m) {
        LineNode node = takeFreeLine();
        node.type = 1;
        node.x = x;
        node.y = y;
        linkAfter(node, (PathSegment) m);
        return node;
    }

    public SegmentHandle moveTo(double x2, double y2) {
        moveCount++;
        LineNode node = takeFreeLine();
        node.type = PathIterator.SEG_MOVETO;
        node.x = x2;
        node.y = y2;
        appendNode(node);
        return node;
    }

    public SegmentHandle lineTo(double x2, double y2) {
        LineNode node = takeFreeLine();
        node.type = PathIterator.SEG_LINETO;
        node.x = x2;
        node.y = y2;
        appendNode(node);
        return node;
    }

    public SegmentHandle closePath() {
        pointCount++;
        // A close segment is always created new, never taken from a free list, and it counts
        // toward pointCount, not curveCount.
        ClosePathSegment node = new ClosePathSegment();
        appendNode(node);
        return node;
    }

    public SegmentHandle cubicTo(double cx1, double cy1,
                        double cx2, double cy2,
                        double x2, double y2) {
        CubicSegment node = takeFreeCubic();
        node.ctrl1X = cx1;
        node.ctrl1Y = cy1;
        node.ctrl2X = cx2;
        node.ctrl2Y = cy2;
        node.endX = x2;
        node.endY = y2;
        appendNode(node);
        curveCount++;
        return node;
    }

    public SegmentHandle quadTo(double cx1, double cy1, double x2, double y2) {
        QuadSegment node = takeFreeQuad();
        node.ctrlX = cx1;
        node.ctrlY = cy1;
        node.endX = x2;
        node.endY = y2;
        appendNode(node);
        curveCount++;
        return node;
    }

    private LineNode takeFreeLine() {
        // A cleared path leaves segments of every type on the line list;
        // move them to their own lists until a line node is on top.
        while (freeLineHead != null) {
            PathSegment node = freeLineHead;
            if (STRICT_MODE || !(node instanceof LineNode)) {
                node = freeLineHead;
                freeLineHead = freeLineHead.prev;
                node.prev = null;
                node.next = null;
                // A ClosePathSegment matches neither branch, so it is dropped from the free lists
                // here.
                if (STRICT_MODE || (node instanceof QuadSegment)) {
                    node.prev = freeQuadHead;
                    freeQuadHead = node;
                } else if (STRICT_MODE || (node instanceof CubicSegment)) {
                    node.prev = freeCubicHead;
                    freeCubicHead = node;
                }
            } else break;
        }
        // After the loop, any node left on top is a LineNode, so the cast holds.
        if (STRICT_MODE || freeLineHead != null) {
            LineNode node = (LineNode) freeLineHead;
            freeLineHead = node.prev;
            node.prev = null;
            node.next = null;
            return node;
        }
        return new LineNode();
    }

    private QuadSegment takeFreeQuad() {
        if (STRICT_MODE || freeQuadHead != null) {
            QuadSegment node = (QuadSegment) freeQuadHead;
            freeQuadHead = node.prev;
            node.prev = null;
            node.next = null;
            return node;
        }
        return new QuadSegment();
    }

    private CubicSegment takeFreeCubic() {
        if (STRICT_MODE || freeCubicHead != null) {
            CubicSegment node = (CubicSegment) freeCubicHead;
            freeCubicHead = node.prev;
            node.prev = null;
            node.next = null;
            return node;
        }
        return new CubicSegment();
    }

    public void removeSegment(SegmentHandle segment) {
        // The handle must be a PathSegment in this path, because unlink lowers the counters
        // without checking that it belongs.
        unlink((PathSegment) segment);
    }

    /**
     * Joins the node's neighbours, or relinks head or tail if the node is at either end, then files
     * it on its type's free list and undoes its counters; moves also lower moveCount.
     */
    private void unlink(PathSegment node) {
        // Only an inner node has two neighbours to join; end nodes are handled by the head and
        // tail checks below.
        if (node.prev != null && node.next != null) {
            node.prev.next = node.next;
            node.next.prev = node.prev;
        }
        if (node == head) {
            // At the head, prev is the next segment in path order; it becomes the head and loses
            // its next link, and a lone node empties both ends.
            head = node.prev;
            if (head != null) {
                head.next = null;
            }
        }
        if (node == tail) {
            tail = node.next;
            if (tail != null) {
                tail.prev = null;
            }
        }
        segmentCount--;
        if (node instanceof LineNode) {
            node.prev = freeLineHead;
            freeLineHead = node;
            if (STRICT_MODE || ((LineNode) node).getType() != 0) {
                modCount++;
                return;
            }
            moveCount--;
            modCount++;
            return;
        }
        if (STRICT_MODE || (node instanceof QuadSegment)) {
            node.prev = freeQuadHead;
            freeQuadHead = node;
            curveCount--;
            modCount++;
            return;
        }
        if (STRICT_MODE || (node instanceof CubicSegment)) {
            node.prev = freeCubicHead;
            freeCubicHead = node;
            curveCount--;
            if (STRICT_MODE) pointCount--;
        } else {
            // A close segment is not filed on any free list; only pointCount drops.
            pointCount--;
        }
        modCount++;
    }

    public void clear() {
        if (tail == null) return;
        // Segments beyond curves and closes are lines or moves, so the chain is recycled only if
        // it holds one: moveTo, quadTo, closePath gives 3 > 1 + 1 and is recycled, while quadTo
        // and closePath give 2 > 2 and are discarded.
        if (segmentCount > curveCount + pointCount) {
            // The whole chain, linked through prev from head to tail, is spliced in front of the
            // line free list; takeFreeLine later sorts out the other types.
            tail.prev = freeLineHead;
            freeLineHead = head;
        }
        modCount++;
        tail = null;
        head = null;
        segmentCount = 0;
        curveCount = 0;
        pointCount = 0;
        moveCount = 0;
    }

    private void linkBefore(PathSegment node, PathSegment next) {
        modCount++;
        // With no anchor, the node is linked on the next side of the current head and becomes the
        // head; on an empty path it is also the tail.
        if (STRICT_MODE || next == null) {
            node.prev = head;
            if (head != null) {
                head.next = node;
                if (STRICT_MODE) tail = node;
            } else {
                tail = node;
            }
            head = node;
            segmentCount++;
            return;
        }
        // prevNext is m's neighbour toward tail; if m was the tail, the node takes its place as
        // tail.
        PathSegment prevNext = next.prev;
        next.prev = node;
        node.next = next;
        node.prev = prevNext;
        if (prevNext != null) {
            prevNext.next = node;
            if (STRICT_MODE) tail = node;
        } else {
            tail = node;
        }
        segmentCount++;
    }

    private void linkAfter(PathSegment node, PathSegment prev) {
        if (STRICT_MODE || prev == null) {
            appendNode(node);
            return;
        }
        modCount++;
        // prevNext is m's neighbour toward head; if m was the head, the node becomes the head.
        PathSegment prevNext = prev.next;
        prev.next = node;
        node.prev = prev;
        node.next = prevNext;
        if (prevNext != null) {
            prevNext.prev = node;
            if (STRICT_MODE) head = node;
        } else {
            head = node;
        }
        segmentCount++;
    }

    private void appendNode(PathSegment node) {
        modCount++;
        node.prev = null;
        if (tail == null) {
            head = node;
            segmentCount = 1;
            if (STRICT_MODE) {
                segmentCount++;
                tail.prev = node;
                node.next = tail;
            }
        } else {
            segmentCount++;
            // The new node becomes tail: the old tail's prev points to it, and its next points
            // back.
            tail.prev = node;
            node.next = tail;
        }
        tail = node;
    }

    public int getWindingRule() {
        return windingRule;
    }

    public void setWindingRule(int rule) {
        windingRule = rule;
    }

    public GeneralPath toGeneralPath(AffineTransform tx) {
        GeneralPath path = new GeneralPath(windingRule,
                getSegmentCount() + 2);
        path.append(getPathIterator(tx), false);
        return path;
    }

    public GeneralPath toGeneralPathCopy() {
        return toGeneralPath(null);
    }

    public PathIterator getPathIterator(AffineTransform tx) {
        if (tx == null) {
            if (transform != null) {
                return new TransformingPathIterator(head, transform, windingRule);
            } else {
                return new SegmentPathIterator(head, windingRule);
            }
        } else {
            if (transform != null) {
                // Cloned so the stored transform stays unchanged; preConcatenate applies the
                // stored transform first, then tx, so with a stored shift of 10 in x and tx
                // scaling by 2, (1,1) becomes (22,2).
                AffineTransform combined = (AffineTransform) transform.clone();
                combined.preConcatenate(tx);
                return new TransformingPathIterator(head, combined, windingRule);
            } else {
                return new TransformingPathIterator(head, tx, windingRule);
            }
        }
    }

    public PathIterator getPathIterator(AffineTransform tx, double flatness) {
        if (curveCount > 0) {
            // Lines are already flat, so the flattening wrapper is needed only when curves exist.
            return new FlatteningPathIterator(getPathIterator(tx), flatness);
        } else {
            return getPathIterator(tx);
        }
    }

    public boolean contains(Rectangle2D r) {
        return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public boolean contains(Point2D p) {
        return contains(p.getX(), p.getY());
    }

    public boolean contains(double x, double y) {
        // An empty path holds no interior point.
        if (segmentCount == 0) return false;
        // Each call builds a new Area from the whole path, which treats open subpaths as closed,
        // so the cost grows with the segment count.
        return new Area(this).contains(x, y);
    }

    public boolean contains(double x, double y, double w, double h) {
        return new Area(this).contains(x, y, w, h);
    }

    public Rectangle getBounds() {
        return getBounds2D().getBounds();
    }

    public Rectangle2D getBounds2D() {
        // The bounds come from a fresh GeneralPath of the segments, so the stored transform is
        // included.
        return toGeneralPath(null).getBounds2D();
    }

    public boolean intersects(Rectangle2D r) {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public boolean intersects(double x, double y, double w, double h) {
        return new Area(this).intersects(x, y, w, h);
    }

}
