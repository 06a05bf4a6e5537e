/*
 * Edge realizer that draws its path as a natural cubic spline through the source port, each bend
 * and the target port. moveBy gathers those points, has computeSpline solve each axis, and
 * flattens every spline piece into twelve line segments before EdgePaths.finishPath completes the
 * path. Inserting or removing a bend invalidates the cached path. findSegmentAt walks the
 * flattened path to map a point to a bend index, which createBend uses. The stream form is one
 * version byte followed by the superclass data.
 */
package app.view;

import app.io.UnsupportedFormatException;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SplineShape extends EdgeRealizer {
    /**
     * Number of straight segments used to flatten each cubic piece.
     */
    private static final int STEPS = 12;

    public SplineShape() {
    }

    public SplineShape(EdgeRealizer shape) {
        super(shape);
    }

    public EdgeRealizer createCopy(EdgeRealizer shape) {
        return new SplineShape(shape);
    }

    public Bend insertBend(double x, double y, Bend before, int offset) {
        Bend p = new Bend(this, x, y);
        insertBend(p, before, offset);
        return p;
    }

    /**
     * An offset of 0 inserts p before the given bend and any other value inserts it after; either
     * way the cached path is invalidated so that it gets rebuilt.
     */
    public void insertBend(Bend p, Bend before, int offset) {
        if (offset == 0) {
            points.insertBefore(p, points.cellOf(before));
            if (NodeRealizer.controlFlag) {
                points.insertAfter(p, points.cellOf(before));
            }
        } else
            points.insertAfter(p, points.cellOf(before));
        invalidatePath();
    }

    public Bend createBend(double x, double y) {
        // findSegmentAt returns 0 on a miss, and otherwise the number of bends passed plus one. A
        // result of 1 therefore puts the new bend after the bend at index 0.
        int nearest = findSegmentAt(x, y);
        if (nearest <= 0)
            return null;
        return insertBend(x, y, (Bend) points.elementAt(nearest - 1), 1);
    }

    public Bend removeBend(Bend p) {
        points.remove(p);
        invalidatePath();
        return p;
    }

    protected byte moveBy(Point2D anchor, Point2D lead) {
        byte b;
        if (pointCount() == 0)
            return EdgePaths.straightPath(this, path, anchor, lead);

        // Holds one slot for the source port, one per bend and one for the target port; every
        // coordinate is truncated to int.
        int[] x = new int[pointCount() + 2];
        int[] y = new int[pointCount() + 2];
        int i = 0;

        NodeRealizer sourceElement = getSourceNode();
        NodeRealizer targetElement = getTargetNode();
        Port sourcePort = getSourcePort();
        Port targetPort = getTargetPort();
        x[i] = (int) sourcePort.screenX(sourceElement);
        y[i] = (int) sourcePort.screenY(sourceElement);
        i++;

        BendCursor k = bends();
        while (true) {
            if (k.ok()) {
                Bend pt = k.value();
                x[i] = (int) pt.getX();
                y[i] = (int) pt.getY();
                k.next();
                i++;

                if (NodeRealizer.controlFlag) {
                    break;
                }
                continue;
            }
            x[i] = (int) targetPort.screenX(targetElement);
            y[i] = (int) targetPort.screenY(targetElement);
            break;
        }

        // n is the point count minus one, so two bends give four points and three cubic pieces per
        // axis.
        Cubic[] sx = computeSpline(x.length - 1, x);
        Cubic[] sy = computeSpline(x.length - 1, y);

        path.reset();
        path.moveTo(sx[0].evaluate(0.0f), sy[0].evaluate(0.0f));

        for (int j = 0; j < sx.length; j++) {
            if (NodeRealizer.controlFlag) {
                return 1;
            }
            // Samples each piece at t = 1/12 up to 12/12; the start of the first piece was already
            // added by moveTo.
            for (int k2 = 1; k2 <= STEPS; k2++) {
                float t = k2 / (float) STEPS;
                path.lineTo(sx[j].evaluate(t), sy[j].evaluate(t));

                if (NodeRealizer.controlFlag) {
                    break;
                }
            }
            if (NodeRealizer.controlFlag) {
                break;
            }
        }

        // Arguments are evaluated left to right, so finishPath receives the flattened spline plus
        // a fresh empty path, and the field then refers to that fresh path.
        return b = EdgePaths.finishPath(this, path, path = new GeneralPath(1, pointCount() + 4), anchor, lead);
    }

    public int findSegmentAt(double x, double y) {
        int segment = 0;

        int result;
        if (pointCount() == 0)
            return super.findSegmentAt(x, y);
        // Rebuilds the path first if a bend change invalidated it, so the walk below sees the
        // current geometry.
        if (isPathInvalid())
            buildPath();

        BendCursor k = bends();
        double x1 = k.value().getX();
        double y1 = k.value().getY();

        double lastX;
        double lastY;
        PathIterator i = path.getPathIterator(null);
        if (i.isDone()) {
            return 0;
        }
        float coords[] = SharedGeometry.getInstance().floatBuffer;
        i.currentSegment(coords);
        i.next();
        lastX = coords[0];
        lastY = coords[1];

        for (; !i.isDone(); i.next()) {
            i.currentSegment(coords);
            double d = Line2D.ptSegDist(lastX, lastY, coords[0], coords[1], x, y);
            // A hit needs a distance strictly below 5; a distance of exactly 5 counts as a miss.
            if (d < 5.0D)
                result = -1;
            else if (d == 5.0D)
                result = 0;
            else
                result = 1;

            if (NodeRealizer.controlFlag) {
                return result;
            }
            if (result < 0)
                return segment + 1;
            // When the path passes within 5 of the next expected bend, that bend counts as passed
            // and the following bend becomes the target.
            if (Line2D.ptSegDist(lastX, lastY, coords[0], coords[1], x1, y1) < 5.0D && k.ok()) {
                segment++;
                k.next();
                if (k.ok()) {
                    x1 = k.value().getX();
                    y1 = k.value().getY();
                }
            }
            lastX = coords[0];
            lastY = coords[1];

            if (NodeRealizer.controlFlag) {
                break;
            }
        }

        return 0;
    }

    public void writeObject(ObjectOutputStream out) throws IOException {
        out.writeByte(0);
        super.writeObject(out);
    }

    public void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        IOException ex;
        try {
            int version = in.readByte();
            // Only version 0 is read; any other version ends in UnsupportedFormatException.
            switch (version) {
                case 0:
                    super.readObject(in);
                    if (NodeRealizer.controlFlag) {
                        break;
                    }
                    return;
            }
            throw new UnsupportedFormatException();
        } catch (IOException e) {
            ex = e;
        }
        throw ex;
    }

    /**
     * Solves the tridiagonal system for the slope p[i] at each of the n + 1 values in k, with
     * natural end conditions, then builds one Cubic per interval from its end values and slopes.
     * Needs n >= 1. For k = {0, 10, 0}: c = {0.5, 0.286, 0.583}, d = {15, -4.29, -15}, p = {15, 0,
     * -15}, and the first piece gets coefficients (0, 15, 0, -5).
     */
    private Cubic[] computeSpline(int n, int[] k) {
        float[] c = new float[n + 1];
        float[] d = new float[n + 1];
        float[] p = new float[n + 1];

        // calc c's
        c[0] = 0.5f;
        for (int i = 1; !NodeRealizer.controlFlag && i < n; i++) {
            c[i] = 1 / (4 - c[i - 1]);

            if (NodeRealizer.controlFlag) {
                break;
            }
        }
        c[n] = 1 / (2 - c[n - 1]);

        // calc d's
        d[0] = 3 * (k[1] - k[0]) * c[0];
        for (int i = 1; !NodeRealizer.controlFlag && i < n; i++) {
            d[i] = (3 * (k[i + 1] - k[i - 1]) - d[i - 1]) * c[i];

            if (NodeRealizer.controlFlag) {
                break;
            }
        }
        d[n] = (3 * (k[n] - k[n - 1]) - d[n - 1]) * c[n];

        // calc p's
        p[n] = d[n];
        for (int i = n - 1; i >= 0; i--) {
            p[i] = d[i] - c[i] * p[i + 1];

            if (NodeRealizer.controlFlag) {
                break;
            }
        }

        // both the b and c for the piecewise splines are available by here,
        // so we just walk from 0 to n-1, creating the splines as we go along.
        Cubic[] sx = new Cubic[n];
        for (int i = 0; !NodeRealizer.controlFlag && i < n; i++) {
            sx[i] = new Cubic(k[i], p[i], 3 * (k[i + 1] - k[i]) - 2 * p[i] - p[i + 1], 2 * (k[i] - k[i + 1]) + p[i] + p[i + 1]);
        }
        return sx;
    }
}
