/*
 * Animates a graph view from its current geometry to the geometry held in a layout result, and is
 * driven as an Animation: captureLayout once, then animate with rising times, then finish.
 * captureLayout records each node's start position and size, pairs edge bends with layout points
 * (inserting or matching bends so both sides have equal counts), and swaps label and port models
 * for interpolating ones. animate blends every node, port, bend and label towards the layout by
 * the given time and, at time 1 or later, writes the layout itself and restores the port models.
 * The view is either centred on a focus node, zoomed in step with the graph, or fitted once to the
 * layout bounds.
 */
package app.view;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import app.anim.Animation;
import app.geom.Point;
import app.geom.Geometry;
import app.geom.LayoutSize;
import app.geom.OrientedBox;
import app.reflect.BaseGraph;
import app.reflect.GraphEdge;
import app.reflect.GraphCursor;
import app.reflect.GraphNode;
import app.reflect.NodeCursor;
import app.layout.DefaultNodeLayout;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLayout;
import app.layout.GraphLayout;
import app.layout.LayoutWriter;
import app.layout.NodeLabelLayout;
import app.layout.NodeLayout;
import app.util.GeomConversions;
import app.util.Log;

/**
 * Node arrays are indexed in graph node-cursor order and edge arrays in edge-cursor order, so the
 * graph must keep the same nodes and edges, in the same order, between captureLayout and the last
 * animate call.
 */
final class LayoutAnimator implements Animation {
    final Graph graph;
    final GraphLayout layoutSource;
    /**
     * View centre when captureLayout ran; animate blends from it to targetCenter when a focus node
     * is set.
     */
    Point2D startCenter;
    double[] originX;
    double[] originY;
    /**
     * Despite the name, holds each node's width at capture time, used as the start width when its
     * size is blended.
     */
    double[] targetX;
    double[] targetY;
    /**
     * Set per node when the captured size differs from the layout size; only those nodes get
     * setSize calls during animation.
     */
    boolean[] positionChanged;
    /**
     * Per edge and per bend, the full offset from the bend's captured position to its layout
     * position; animate moves each bend by a fraction of it.
     */
    double[][] bendDeltaX;
    double[][] bendDeltaY;
    Point[] sourcePoints;
    Point[] targetPoints;
    Point2D targetCenter;
    double progress;
    GraphNode focusNode;
    Figure view;
    boolean smoothViewTransform;
    boolean fixedViewport;
    /**
     * Scratch mapping used while pairing bends with layout points; -1 marks an index with no
     * partner.
     */
    int[][] bendMapping;
    /**
     * Maps each port whose model was replaced to its model before replacement, so animate can
     * rebuild the original kind of model at the end.
     */
    Map portModels;
    long duration;
    boolean routeEdges;
    boolean moveNodes;
    private boolean active;
    private final BoundsAdjuster boundsAdjuster;
    private Animation viewAnimation;
    int savedVerticalPolicy;
    int savedHorizontalPolicy;

    /**
     * The layout is wrapped in a LayoutSnapshot before anything reads it; starts with a 300 ms
     * duration and with both node moving and edge routing on.
     */
    public LayoutAnimator(final Figure view, final GraphLayout layout, final BoundsAdjuster boundsAdjuster) {
        this.boundsAdjuster = boundsAdjuster;
        this.graph = view.getGraph();
        this.view = view;
        this.layoutSource = new LayoutSnapshot(this.graph, layout);
        this.duration = 300L;
        this.active = true;
        this.routeEdges = true;
        this.moveNodes = true;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public void setFocusNode(final GraphNode focusNode) {
        this.focusNode = focusNode;
    }

    public boolean isSmoothViewTransform() {
        return this.smoothViewTransform;
    }

    public void setSmoothViewTransform(final boolean smoothViewTransform) {
        this.smoothViewTransform = smoothViewTransform;
    }

    boolean isRouteEdges() {
        return this.routeEdges;
    }

    void setRouteEdges(final boolean routeEdges) {
        this.routeEdges = routeEdges;
    }

    boolean isMoveNodes() {
        return this.moveNodes;
    }

    void setMoveNodes(final boolean moveNodes) {
        this.moveNodes = moveNodes;
    }

    /**
     * Must be called before animate; it both records start state and changes the graph (label
     * models, port models, inserted bends) and the view (scroll bar policy, zoom). Labels and
     * ports are handled per node and per edge, then the view target is chosen.
     */
    public void captureLayout() {
        this.startCenter = this.view.getCenter();
        // animate moves bends by the difference from this value, so it must start at 0 for the
        // bend offsets to add up to their full deltas.
        this.progress = 0.0;
        this.savedVerticalPolicy = this.view.getVerticalScrollBarPolicy();
        this.savedHorizontalPolicy = this.view.getHorizontalScrollBarPolicy();
        final int nodeCount = this.graph.nodeCount();
        this.originX = new double[nodeCount];
        this.originY = new double[nodeCount];
        this.targetX = new double[nodeCount];
        this.targetY = new double[nodeCount];
        this.positionChanged = new boolean[nodeCount];
        final DefaultNodeLayout realizerLayout = new DefaultNodeLayout();
        final InterpolatedLabelModel labelModel = new InterpolatedLabelModel(null);
        // With node moving off, changed node labels jump straight to their layout parameter
        // instead of being blended.
        final boolean resetNodeLabels = !this.isMoveNodes();
        int n = 0;
        final NodeCursor nodes = this.graph.nodes();
        while (nodes.valid()) {
            final GraphNode node = nodes.node();
            final NodeLayout nodeLayout = this.layoutSource.getNodeLayout(nodes.node());
            this.originX[n] = this.graph.getX(node);
            this.originY[n] = this.graph.getY(node);
            this.targetX[n] = this.graph.getWidth(node);
            this.targetY[n] = this.graph.getHeight(node);
            // Compares the layout size against the size just stored in targetX and targetY, not
            // against position.
            this.positionChanged[n] = (nodeLayout.getWidth() != this.targetX[n] || nodeLayout.getHeight() != this.targetY[n]);
            final NodeLabelLayout[] labelLayouts = this.layoutSource.getNodeLabelLayouts(node);
            if (labelLayouts != null) {
                final NodeRealizer realizer = this.graph.getRealizer(node);
                // Reused layout holding the node's current bounds, so the label's current
                // placement can be recomputed for comparison.
                realizerLayout.setSize(realizer.getWidth(), realizer.getHeight());
                realizerLayout.setLocation(realizer.getX(), realizer.getY());
                // Only labels present on both sides are handled; extra labels on either side are
                // left as they are.
                final int count = Math.min(realizer.labelCount(), labelLayouts.length);
                for (int i = 0; i < count; i++) {
                    final NodeLabel label = realizer.getLabel(i);
                    if (!isEqual(label.getModelParameter(), labelLayouts[i].getModelParameter())) {
                        if (resetNodeLabels) {
                            label.setModelParameter(labelLayouts[i].getModelParameter());
                        } else {
                            final OrientedBox startBox = label.getBox();
                            final LayoutSize size = new LayoutSize(startBox.getWidth(), startBox.getHeight());
                            // An interpolated model is used only when the label's current model
                            // reproduces the box the label shows now; otherwise the blend would
                            // start from a box the model does not produce, so the label jumps to
                            // its layout parameter instead.
                            if (label.getLabelModel().getPlacement(size, realizerLayout, label.getModelParameter()).equals(startBox)) {
                                final OrientedBox endBox = labelLayouts[i].getLabelModel().getPlacement(size, nodeLayout, labelLayouts[i].getModelParameter());
                                label.setModel(labelModel, new InterpolatedLabelParameter(startBox, endBox));
                            } else {
                                label.setModelParameter(labelLayouts[i].getModelParameter());
                            }
                        }
                    }
                }
            }
            nodes.next();
            n++;
        }
        final int edgeCount = this.graph.edgeCount();
        this.bendDeltaX = new double[edgeCount][];
        this.bendDeltaY = new double[edgeCount][];
        this.bendMapping = new int[edgeCount][];
        this.sourcePoints = new Point[edgeCount];
        this.targetPoints = new Point[edgeCount];
        final PortModelInterpolator portInterpolator = new PortModelInterpolator(null);
        this.portModels = new LinkedHashMap<>();
        // A null key makes containsKey true for a missing port, so a null source or target port is
        // never dereferenced or given a new model; the key is removed after the edge loop.
        this.portModels.put(null, null);
        final boolean resetEdgeLabels = !this.isRouteEdges();
        int e = 0;
        final Rectangle2D.Double bounds = new Rectangle2D.Double();
        final GraphCursor edges = this.graph.edges();
        while (edges.valid()) {
            final GraphEdge edge = edges.edge();
            final EdgeRealizer realizer = this.graph.getRealizer(edge);
            realizer.calcBounds(bounds);
            final EdgeLayout edgeLayout = this.layoutSource.getEdgeLayout(edge);
            if (edgeLayout == null) {
                Log.warn("EdgeLayout is null! " + edge);
            } else {
                final int bendCount = realizer.bendCount();
                final int pointCount = edgeLayout.pointCount();
                this.sourcePoints[e] = realizer.getSourcePoint();
                this.targetPoints[e] = realizer.getTargetPoint();
                final PortItem sourcePort = PortItem.getSourcePort(realizer);
                // Ports shared by several edges get only one interpolating model, built from the
                // first edge that reaches them.
                if (!this.portModels.containsKey(sourcePort)) {
                    this.portModels.put(sourcePort, sourcePort.getModel());
                    sourcePort.setModel(portInterpolator.create(this.sourcePoints[e], edgeLayout.getSourcePoint()));
                }
                final PortItem targetPort = PortItem.getTargetPort(realizer);
                if (!this.portModels.containsKey(targetPort)) {
                    this.portModels.put(targetPort, targetPort.getModel());
                    targetPort.setModel(portInterpolator.create(this.targetPoints[e], edgeLayout.getTargetPoint()));
                }
                // The three branches give every bend of the edge one delta, so animate can walk
                // the bends and the delta arrays together.
                if (pointCount > bendCount) {
                    // the layout has more points: map each existing point to its nearest layout point and insert the rest
                    this.bendDeltaX[e] = new double[pointCount];
                    this.bendDeltaY[e] = new double[pointCount];
                    this.bendMapping[e] = new int[pointCount];
                    Arrays.fill(this.bendMapping[e], -1);
                    int nearest = 0;
                    int previous = 0;
                    final int realizerPoints = realizer.pointCount();
                    while (previous < realizerPoints) {
                        // reserved counts the realizer points still to map, so the search stops
                        // early enough to leave one layout point for each; nearest then moves past
                        // the chosen index so mappings keep their order.
                        nearest = this.findNearestBend(realizer.getPoint(previous), edgeLayout, nearest, realizerPoints - previous - 1);
                        this.bendMapping[e][nearest] = previous;
                        previous++;
                        nearest++;
                    }
                    previous = -1;
                    // Each run of unmapped layout points lies between two mapped ones (or the edge
                    // ends), and placeBendsAlong inserts bends for that run.
                    for (int j = 0; j < this.bendMapping[e].length; j++) {
                        if (this.bendMapping[e][j] > -1) {
                            this.placeBendsAlong(realizer, edgeLayout, e, previous, j);
                            previous = j;
                        }
                    }
                    // Closes the last run, from the last mapped layout point to the target end.
                    this.placeBendsAlong(realizer, edgeLayout, e, previous, pointCount);
                    // After insertion the realizer has as many bends as the layout has points, so
                    // bend i is paired with layout point i.
                    int i = 0;
                    final BendCursor bends = realizer.bends();
                    while (bends.valid()) {
                        final Point point = edgeLayout.getPoint(i);
                        this.bendDeltaX[e][i] = point.x - bends.bend().getX();
                        this.bendDeltaY[e][i] = point.y - bends.bend().getY();
                        bends.next();
                        i++;
                    }
                    // Cleared because this edge's mapping is no longer needed once its deltas are
                    // filled.
                    this.bendMapping[e] = null;
                } else if (pointCount < bendCount) {
                    // the edge has more bends: map each layout point to its nearest bend and move the rest onto the path
                    this.bendDeltaX[e] = new double[bendCount];
                    this.bendDeltaY[e] = new double[bendCount];
                    this.bendMapping[e] = new int[bendCount];
                    Arrays.fill(this.bendMapping[e], -1);
                    int nearest = 0;
                    int previous = 0;
                    // Each layout point claims one bend; bends between claimed ones are handled by
                    // placeBendsAgainst.
                    while (previous < pointCount) {
                        final Point point = edgeLayout.getPoint(previous);
                        // Uses a search over realizer bends, keeping the same ordered, reserved
                        // search as the other branch.
                        nearest = this.findNearestBend(point, realizer, nearest, pointCount - previous - 1);
                        this.bendMapping[e][nearest] = previous;
                        final Bend bend = realizer.getBend(nearest);
                        this.bendDeltaX[e][nearest] = point.getX() - bend.getX();
                        this.bendDeltaY[e][nearest] = point.getY() - bend.getY();
                        previous++;
                        nearest++;
                    }
                    previous = -1;
                    for (int j = 0; j < this.bendMapping[e].length; j++) {
                        if (this.bendMapping[e][j] > -1) {
                            this.placeBendsAgainst(edgeLayout, realizer, e, previous, j);
                            previous = j;
                        }
                    }
                    // Closes the last run, from the last claimed bend to the target end of the
                    // edge.
                    this.placeBendsAgainst(edgeLayout, realizer, e, previous, realizer.pointCount());
                } else {
                    // Counts match, so bend i simply moves to layout point i.
                    this.bendDeltaX[e] = new double[bendCount];
                    this.bendDeltaY[e] = new double[bendCount];
                    int i = 0;
                    final BendCursor bends = realizer.bends();
                    while (bends.valid()) {
                        final Point point = edgeLayout.getPoint(i);
                        this.bendDeltaX[e][i] = point.getX() - bends.bend().getX();
                        this.bendDeltaY[e][i] = point.getY() - bends.bend().getY();
                        bends.next();
                        i++;
                    }
                }
                final EdgeLabelLayout[] labelLayouts = this.layoutSource.getEdgeLabelLayouts(edge);
                if (labelLayouts != null) {
                    final int count = Math.min(realizer.labelCount(), labelLayouts.length);
                    for (int i = 0; i < count; i++) {
                        final EdgeLabel label = realizer.getLabel(i);
                        // Edge labels with a changed parameter are always blended when edge
                        // routing is on, without the placement check used for node labels.
                        if (!isEqual(label.getModelParameter(), labelLayouts[i].getModelParameter())) {
                            if (resetEdgeLabels) {
                                label.setModelParameter(labelLayouts[i].getModelParameter());
                            } else {
                                final OrientedBox startBox = label.getBox();
                                // The end box is computed from the edge layout and both end node
                                // layouts, so it matches where the label will sit after the layout
                                // is written.
                                final OrientedBox endBox = labelLayouts[i].getLabelModel()
                                        .getPlacement(new LayoutSize(startBox.getWidth(), startBox.getHeight()), edgeLayout,
                                                this.layoutSource.getNodeLayout(edge.source()),
                                                this.layoutSource.getNodeLayout(edge.target()),
                                                labelLayouts[i].getModelParameter());
                                label.setModel(labelModel, new InterpolatedLabelParameter(startBox, endBox));
                            }
                        }
                    }
                }
            }
            edges.next();
            e++;
        }
        this.portModels.remove(null);
        // A focus node wins over the smooth view transform; the view then only pans so the node's
        // layout centre ends in the middle.
        if (this.focusNode != null) {
            final NodeLayout focusLayout = this.layoutSource.getNodeLayout(this.focusNode);
            this.targetCenter = new Point2D.Double(focusLayout.getX() + focusLayout.getWidth() * 0.5, focusLayout.getY() + focusLayout.getHeight() * 0.5);
        } else if (this.smoothViewTransform) {
            // 21 and 31 hide the vertical and horizontal scroll bars
            this.view.setScrollBarPolicy(21, 31);
            this.view.updateView();
            final Rectangle rectangle = this.layoutSource.getBoundingBox();
            this.clipToBounds(this.graph, this.layoutSource, rectangle);
            this.targetCenter = new Point2D.Double(rectangle.getX() + rectangle.getWidth() * 0.5, rectangle.getY() + rectangle.getHeight() * 0.5);
            final Rectangle visibleRect = this.view.getVisibleRect();
            // The view is zoomed to the layout box only to read the zoom that fits it, then
            // returned to its visible rectangle and start zoom so the zoom animation starts from
            // the view as shown.
            final double startZoom = this.view.getZoom();
            this.view.zoomToArea(rectangle);
            final double endZoom = this.view.getZoom();
            this.view.zoomToArea(visibleRect);
            this.view.setZoom(startZoom);
            this.viewAnimation = new ViewAnimationFactory(this.view).createZoomAnimation(endZoom, GeomConversions.toCoordinate(this.targetCenter), this.duration);
            // The view animation is captured here so that animate can drive it with the same times
            // as the graph.
            this.viewAnimation.captureLayout();
        } else {
            // With a fixed viewport the scroll bars are hidden but zoom and centre stay unchanged.
            if (this.fixedViewport) {
                this.view.setScrollBarPolicy(21, 31);
                this.view.updateView();
                return;
            }
            // Without smooth transform or focus, the view jumps to the layout bounds once, before
            // any node moves.
            final Rectangle rectangle = this.layoutSource.getBoundingBox();
            if (rectangle != null) {
                this.clipToBounds(this.graph, this.layoutSource, rectangle);
                this.view.setScrollBarPolicy(21, 31);
                this.view.updateView();
                this.view.zoomToArea(rectangle);
            }
        }
    }

    /**
     * Null-safe equality: null equals only null, otherwise equals of the first value decides.
     */
    private static boolean isEqual(final Object o, final Object o1) {
        return o == null ? o == o1 : o.equals(o1);
    }

    /**
     * Inserts bends for the layout points strictly between indices from and to of the mapping,
     * where from -1 stands for the source end and to equal to the layout point count stands for
     * the target end. Each point is projected onto the line from the start point to the end point
     * before insertion, so new bends start on the current edge path.
     */
    private void placeBendsAlong(final EdgeRealizer realizer, final EdgeLayout edgeLayout, final int edgeIndex, final int from, final int to) {
        // No layout points lie in the gap, e.g. from 2 and to 3, so nothing is inserted.
        if (from >= to - 1) {
            return;
        }
        Point start;
        if (from == -1) {
            final NodeRealizer sourceRealizer = realizer.getSourceNode();
            final Point sourcePoint = realizer.getSourcePoint();
            // The realizer's source point is taken as relative to the source node centre, so the
            // centre is added to get an absolute start point.
            start = new Point(sourcePoint.getX() + sourceRealizer.getCenterX(), sourcePoint.getY() + sourceRealizer.getCenterY());
        } else {
            start = realizer.getPoint(this.bendMapping[edgeIndex][from]);
        }
        Point end;
        if (edgeLayout.pointCount() == to) {
            final NodeRealizer targetRealizer = realizer.getTargetNode();
            final Point targetPoint = realizer.getTargetPoint();
            end = new Point(targetPoint.getX() + targetRealizer.getCenterX(), targetPoint.getY() + targetRealizer.getCenterY());
        } else {
            end = realizer.getPoint(this.bendMapping[edgeIndex][to]);
        }
        // At the target end, or with no bends to insert against, new bends are appended; a null
        // result stops insertion for this gap.
        if (realizer.bendCount() == 0 || edgeLayout.pointCount() == to) {
            for (int i = from + 1; i < to; i++) {
                final Point point = weightedPoint(edgeLayout.getPoint(i), start, end);
                if (realizer.appendBend(point.getX(), point.getY()) == null) {
                    return;
                }
            }
            return;
        }
        final Bend reference = realizer.getBend(this.bendMapping[edgeIndex][to]);
        int inserted = 0;
        for (int i = from + 1; i < to; i++) {
            final Point point = weightedPoint(edgeLayout.getPoint(i), start, end);
            // Each new bend is inserted next to the bend mapped to `to`; inserted counts them for
            // the index fix below.
            final Bend bend = realizer.insertBend(point.getX(), point.getY(), reference, 1);
            if (bend == null) {
                break;
            }
            inserted++;
        }
        if (inserted > 0) {
            // later points moved back by the number of inserted bends
            final int shifted = this.bendMapping[edgeIndex][to];
            for (int j = 0; j < this.bendMapping[edgeIndex].length; j++) {
                if (this.bendMapping[edgeIndex][j] >= shifted) {
                    this.bendMapping[edgeIndex][j] += inserted;
                }
            }
        }
    }

    /**
     * For each bend strictly between mapped bends from and to, sets its delta to the move that
     * puts it on the line between the matching layout points, so unmatched bends end on the layout
     * path instead of staying behind. from -1 and to equal to the realizer point count stand for
     * the edge ends.
     */
    private void placeBendsAgainst(final EdgeLayout edgeLayout, final EdgeRealizer realizer, final int edgeIndex, final int from, final int to) {
        if (from >= to - 1) {
            return;
        }
        Point start;
        if (-1 == from) {
            final NodeLayout sourceLayout = this.layoutSource.getNodeLayout(realizer.getEdge().source());
            final Point sourcePoint = edgeLayout.getSourcePoint();
            // The layout source point is made absolute by adding the source node layout's centre,
            // from its x, y, width and height.
            start = new Point(sourcePoint.getX() + sourceLayout.getX() + sourceLayout.getWidth() * 0.5, sourcePoint.getY() + sourceLayout.getY() + sourceLayout.getHeight() * 0.5);
        } else {
            start = edgeLayout.getPoint(this.bendMapping[edgeIndex][from]);
        }
        Point end;
        if (realizer.pointCount() == to) {
            final NodeLayout targetLayout = this.layoutSource.getNodeLayout(realizer.getEdge().target());
            final Point targetPoint = edgeLayout.getTargetPoint();
            end = new Point(targetPoint.getX() + targetLayout.getX() + targetLayout.getWidth() * 0.5, targetPoint.getY() + targetLayout.getY() + targetLayout.getHeight() * 0.5);
        } else {
            end = edgeLayout.getPoint(this.bendMapping[edgeIndex][to]);
        }
        for (int i = from + 1; i < to; i++) {
            final Bend bend = realizer.getBend(i);
            final Point point = weightedPointXY(bend.getX(), bend.getY(), start, end);
            this.bendDeltaX[edgeIndex][i] = point.getX() - bend.getX();
            this.bendDeltaY[edgeIndex][i] = point.getY() - bend.getY();
        }
    }

    /**
     * Returns the index of the layout point nearest to point by squared distance, scanning from
     * first while at least reserved points remain after the candidate; ties keep the earlier
     * index. Example: 5 layout points, first 0, reserved 2 scans indices 0, 1 and 2. If the scan
     * range is empty, first is returned unchanged.
     */
    private int findNearestBend(final Point point, final EdgeLayout edgeLayout, final int first, final int reserved) {
        double bestDistance = Double.MAX_VALUE;
        int best = first;
        int i = first;
        final int pointCount = edgeLayout.pointCount();
        while (i + reserved < pointCount) {
            if (i >= pointCount) {
                break;
            }
            final Point candidate = edgeLayout.getPoint(i);
            final double dx = point.getX() - candidate.getX();
            final double dy = point.getY() - candidate.getY();
            final double distance = dx * dx + dy * dy;
            if (bestDistance > distance) {
                bestDistance = distance;
                best = i;
            }
            i++;
        }
        return best;
    }

    /**
     * Delegates to the BoundsAdjuster given at construction; callers in captureLayout ignore the
     * returned rectangle.
     */
    Rectangle2D clipToBounds(final BaseGraph g, final GraphLayout layout, final Rectangle2D rectangle2D) {
        return this.boundsAdjuster.adjust(g, layout, rectangle2D);
    }

    /**
     * time is the fraction of the animation done; values of 1 or more take the final branch, which
     * writes the layout itself instead of blending.
     */
    public void animate(final double time) {
        // Bend moves are incremental: step is the change since the last call, so with a delta of
        // 100 and times 0.2 then 0.5 a bend moves 20 then 30, 50 in all, matching time 0.5.
        final double step = time - this.progress;
        final double remaining = 1.0 - time;
        this.progress = time;
        if (time < 1.0) {
            final boolean resetNodeLabels = !this.isMoveNodes();
            int n = 0;
            final NodeCursor nodes = this.graph.nodes();
            while (nodes.valid()) {
                final GraphNode node = nodes.node();
                final NodeLayout nodeLayout = this.layoutSource.getNodeLayout(node);
                final NodeRealizer realizer = this.graph.getRealizer(node);
                if (this.positionChanged[n]) {
                    // Linear blend from captured size to layout size; e.g. width 40 to 80 at time
                    // 0.25 gives 0.75 * 40 + 0.25 * 80 = 50.
                    realizer.setSize(remaining * this.targetX[n] + time * nodeLayout.getWidth(), remaining * this.targetY[n] + time * nodeLayout.getHeight());
                }
                // Position is blended for every node, whether or not its size changed.
                realizer.setLocation(remaining * this.originX[n] + time * nodeLayout.getX(), remaining * this.originY[n] + time * nodeLayout.getY());
                if (!resetNodeLabels) {
                    final int count = realizer.labelCount();
                    for (int i = 0; i < count; i++) {
                        final NodeLabel label = realizer.getLabel(i);
                        final Object parameter = label.getModelParameter();
                        if (parameter instanceof InterpolatedLabelParameter) {
                            ((InterpolatedLabelParameter) parameter).interpolate(remaining, time);
                            label.invalidate();
                        }
                    }
                }
                nodes.next();
                n++;
            }
            final boolean resetEdgeLabels = !this.isRouteEdges();
            int e = 0;
            final GraphCursor edges = this.graph.edges();
            while (edges.valid()) {
                final GraphEdge edge = edges.edge();
                final EdgeLayout edgeLayout = this.layoutSource.getEdgeLayout(edge);
                // Edges with no edge layout got no start points or deltas in captureLayout and are
                // skipped here too; e still advances so later edges keep their indices.
                if (edgeLayout == null) {
                    edges.next();
                    e++;
                    continue;
                }
                final EdgeRealizer realizer = this.graph.getRealizer(edge);
                final Point sourceEnd = edgeLayout.getSourcePoint();
                final Point sourceStart = this.sourcePoints[e];
                // Port locations are set absolutely from captured and layout points, unlike bends,
                // so they need no running total.
                realizer.getSourcePort().setLocation(remaining * sourceStart.getX() + time * sourceEnd.getX(), remaining * sourceStart.getY() + time * sourceEnd.getY());
                final Point targetEnd = edgeLayout.getTargetPoint();
                final Point targetStart = this.targetPoints[e];
                realizer.getTargetPort().setLocation(remaining * targetStart.getX() + time * targetEnd.getX(), remaining * targetStart.getY() + time * targetEnd.getY());
                int i = 0;
                final BendCursor bends = realizer.bends();
                while (bends.valid()) {
                    bends.bend().moveBy(step * this.bendDeltaX[e][i], step * this.bendDeltaY[e][i]);
                    bends.next();
                    i++;
                }
                if (!resetEdgeLabels) {
                    i = 0;
                    final int count = realizer.labelCount();
                    while (i < count) {
                        final EdgeLabel label = realizer.getLabel(i);
                        final Object parameter = label.getModelParameter();
                        if (parameter instanceof InterpolatedLabelParameter) {
                            ((InterpolatedLabelParameter) parameter).interpolate(remaining, time);
                            label.invalidate();
                        }
                        i++;
                    }
                }
                edges.next();
                e++;
            }
            // Each replaced port model is stepped to the same time, keeping shared ports
            // consistent with their edges.
            if (!this.portModels.isEmpty()) {
                final Iterator iterator = this.portModels.keySet().iterator();
                while (iterator.hasNext()) {
                    ((InterpolatingPortModel) ((PortItem) iterator.next()).getModel()).interpolate(remaining, time);
                }
            }
        } else {
            // Label models are set to the layout's own models and parameters before the layout is
            // written, which also replaces the interpolating models set in captureLayout.
            if (this.isMoveNodes()) {
                final NodeCursor nodes = this.graph.nodes();
                while (nodes.valid()) {
                    final GraphNode node = nodes.node();
                    final NodeLabelLayout[] labelLayouts = this.layoutSource.getNodeLabelLayouts(node);
                    if (labelLayouts != null) {
                        final NodeRealizer realizer = this.graph.getRealizer(node);
                        final int count = Math.min(realizer.labelCount(), labelLayouts.length);
                        for (int i = 0; i < count; i++) {
                            realizer.getLabel(i).setModel(labelLayouts[i].getLabelModel(), labelLayouts[i].getModelParameter());
                        }
                    }
                    nodes.next();
                }
            }
            if (this.isRouteEdges()) {
                final GraphCursor edges = this.graph.edges();
                while (edges.valid()) {
                    final GraphEdge edge = edges.edge();
                    final EdgeLabelLayout[] labelLayouts = this.layoutSource.getEdgeLabelLayouts(edge);
                    if (labelLayouts != null) {
                        final EdgeRealizer realizer = this.graph.getRealizer(edge);
                        final int count = Math.min(realizer.labelCount(), labelLayouts.length);
                        for (int i = 0; i < count; i++) {
                            realizer.getLabel(i).setModel(labelLayouts[i].getLabelModel(), labelLayouts[i].getModelParameter());
                        }
                    }
                    edges.next();
                }
            }
            // Writes the final layout to the graph, so rounding left by the incremental bend moves
            // does not remain.
            LayoutWriter.apply(this.graph, this.layoutSource);
            if (!this.portModels.isEmpty()) {
                final Iterator iterator = this.portModels.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry entry = (Map.Entry) iterator.next();
                    final PortItem key = (PortItem) entry.getKey();
                    ((InterpolatingPortModel) key.getModel()).interpolate(0.0, 1.0);
                    key.setModel(((PortModel) entry.getValue()).getFactory().createModel(key.getOwner(), key.getLocation()));
                }
            }
        }
        if (this.focusNode != null) {
            // Pans linearly from the captured centre to the focus node's layout centre; the view
            // animation is not used then.
            this.view.setCenter(remaining * this.startCenter.getX() + time * this.targetCenter.getX(), remaining * this.startCenter.getY() + time * this.targetCenter.getY());
            return;
        }
        if (this.smoothViewTransform && this.viewAnimation != null) {
            this.viewAnimation.animate(time);
        }
    }

    /**
     * Restores the scroll bar policies saved in captureLayout and refreshes the view bounds;
     * portModels is dropped, so animate must not run after finish.
     */
    public void finish() {
        this.portModels = null;
        if (this.viewAnimation != null) {
            this.viewAnimation.finish();
        }
        this.view.updateWorldRect();
        this.view.adjustScrollBars();
        this.view.setScrollBarPolicy(this.savedVerticalPolicy, this.savedHorizontalPolicy);
        this.view.revalidateView();
        this.view.updateView();
    }

    /**
     * Projects a point onto the line through start and end, used to place new or unmatched bends
     * on a straight run of the edge.
     */
    private static Point weightedPoint(final Point point, final Point start, final Point end) {
        return Geometry.project(point.getX(), point.getY(), start.getX(), start.getY(), end.getX(), end.getY());
    }

    /**
     * Same projection as weightedPoint, taking the coordinates directly from a bend.
     */
    private static Point weightedPointXY(final double x, final double y, final Point start, final Point end) {
        return Geometry.project(x, y, start.getX(), start.getY(), end.getX(), end.getY());
    }

    public boolean isFixedViewport() {
        return this.fixedViewport;
    }

    public void setFixedViewport(final boolean fixedViewport) {
        this.fixedViewport = fixedViewport;
    }
}
