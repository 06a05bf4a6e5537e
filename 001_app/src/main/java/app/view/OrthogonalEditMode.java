/*
 * Interactive view mode that drags one segment of an edge path while keeping the path orthogonal.
 * A left press straightens the hit edge's path, picks or inserts the bends that bound the segment
 * under the cursor, and stores them as HandlePair ends in pairs; it also narrows the MoveBounds in
 * grid for each port end involved, sets up the BendEditor for snapping, and registers a graph
 * listener and a view listener. Each drag translates every pair by the snapped, clamped offset
 * from pressPoint. The release applies the last offset, reports moved bends, prunes coinciding
 * bends and, if asked, folds bends inside the end nodes into the end points before the parent mode
 * is reactivated. The static helpers straightenPath, trimPath, commitPath and refreshPaths work on
 * any EdgeRealizer.
 */
package app.view;

import app.geom.Point;
import app.geom.Vector2D;
import app.reflect.GraphCursor;
import app.reflect.EdgeList;
import app.reflect.GraphEdge;
import app.reflect.GraphListener;
import app.util.ConstantProvider;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds one edit at a time: the state built at press time (pairs, editedPath, grid, pressPoint)
 * lives until a release or finishEditing clears it.
 */
public class OrthogonalEditMode extends ViewMode {
    /**
     * Graph listener that is installed on the first press of an edit and removed, then set to
     * null, in reactivateParent; a non-null value means it is registered on a graph, which
     * attachGraph and detachGraph rely on.
     */
    private GraphListener modeListener;

    /**
     * Created once in the constructor, added to the view for the "Graph2D" property at each press
     * and removed again in reactivateParent.
     */
    private PropertyChangeListener graphChangeListener;

    /**
     * When true, the bends that bound the edited segment are selected while the edit is set up.
     */
    private boolean autoAdjust = true;

    /**
     * When true, a press on a segment touching an end node inserts new bends rather than moving
     * the port end; in routeNewPath a held modifier has the same effect on any segment.
     */
    private boolean allowDetour = true;

    /**
     * Realizer of the edge under edit; null while idle and also when a press found nothing to
     * move.
     */
    private EdgeRealizer editedPath;

    /**
     * HandlePairs built at press time; every drag translates all of them by one shared offset, and
     * release and finishEditing empty the list.
     */
    private List pairs = new ArrayList(3);

    /**
     * Created lazily by getBendEditor; null until first requested or after setBendEditor(null).
     */
    private BendEditor bendEditor;

    /**
     * When true, every press deselects all selected bends before routing.
     */
    private boolean selectNodes = true;

    /**
     * When true, every press deselects all selected edges before routing.
     */
    private boolean selectEdges = true;

    private boolean bendingEnabled = true;

    /**
     * Defaults to the Control key; a drag or release whose modifiers share any bit with this mask
     * skips BendEditor snapping.
     */
    private int modifierMask = MouseEvent.CTRL_MASK;

    /**
     * Allowed area for the dragged point: a fresh instance per press, narrowed by clampToBounds
     * for each port end involved, and used by moveSegments to clamp every candidate point.
     */
    private MoveBounds grid = new MoveBounds();

    /**
     * Latest press or drag coordinates; cancelEditing replays a release at this position.
     */
    private double lastX;
    private double lastY;
    /**
     * Press location; moveSegments always measures the offset handed to translatePairs from this
     * point, not from the previous drag.
     */
    private Point pressPoint;

    /**
     * When true, a release also runs commitPath on the edited path.
     */
    private boolean removeOnRelease;

    /**
     * Creates a new <code>OrthogonalEditMode</code> instance.
     */
    public OrthogonalEditMode() {
        // The property listener receives this mode so it can reach the edit state when the view's
        // graph changes.
        graphChangeListener = new GraphPropertyListener(this);
    }

    /**
     * Returns whether or not bends lying inside the end nodes should be removed when
     * the mouse button is released.
     */
    public boolean getRemoveOnRelease() {
        return removeOnRelease;
    }

    /**
     * Specifies whether or not bends lying inside the end nodes should be removed when
     * the mouse button is released.
     */
    public void setRemoveOnRelease(boolean removeOnRelease) {
        this.removeOnRelease = removeOnRelease;
    }

    /**
     * Returns whether or not the selected bends are unselected when editing starts.
     */
    public boolean getSelectNodes() {
        return selectNodes;
    }

    /**
     * Specifies whether or not the selected bends are unselected when editing starts.
     */
    public void setSelectNodes(boolean selectNodes) {
        this.selectNodes = selectNodes;
    }

    /**
     * Returns whether or not the selected edges are unselected when editing starts.
     */
    public boolean getSelectEdges() {
        return selectEdges;
    }

    /**
     * Specifies whether or not the selected edges are unselected when editing starts.
     */
    public void setSelectEdges(boolean selectEdges) {
        this.selectEdges = selectEdges;
    }

    /**
     * Gets the bit-mask of modifiers that turn off snapping while a segment
     * is dragged.
     */
    public int getModifierMask() {
        return modifierMask;
    }

    /**
     * Sets the given mask of modifiers.
     * While any of these modifiers is active, dragged segments are not snapped.
     */
    public void setModifierMask(int mask) {
        this.modifierMask = mask;
    }

    /**
     * Checks whether or not the event contains any of the modifiers of the
     * modifier mask.
     */
    protected boolean matchesModifiers(MouseEvent e) {
        // Any one shared bit is enough; a null event counts as having no modifiers.
        return e != null && (e.getModifiers() & getModifierMask()) != 0;
    }

    /**
     * Returns the instance of the <code>BendEditor</code> that is used
     * for snapping during editing, creating it on first use.
     */
    public BendEditor getBendEditor() {
        // Built on first use through createBendEditor, so subclasses can supply a differently
        // configured editor.
        if (bendEditor == null)
            bendEditor = createBendEditor();
        return bendEditor;
    }

    /**
     * Sets the instance of the <code>BendEditor</code> that is used
     * for snapping during editing. The previous instance is cleaned up.
     */
    public void setBendEditor(BendEditor newBendEditor) {
        // The old editor is cleaned up before it is replaced; a null argument makes the next
        // getBendEditor call create a new one.
        if (bendEditor != null)
            bendEditor.cleanUp();
        bendEditor = newBendEditor;
    }

    /**
     * Returns whether or not the <code>BendEditor</code> is used during editing.
     */
    public boolean getBendingEnabled() {
        return bendingEnabled;
    }

    /**
     * Determines whether or not the <code>BendEditor</code> is used during editing.
     */
    public void setBendingEnabled(boolean enabled) {
        this.bendingEnabled = enabled;
    }

    /**
     * Creates an instance of <code>BendEditor</code> that is used
     * for snapping during editing.
     * This method should return a configured <code>BendEditor</code>
     * suitable for editing.
     */
    protected BendEditor createBendEditor() {
        // The editor snaps only to ports and bends; segment centers, node centers, node sides and
        // the grid are turned off.
        BendEditor be = new BendEditor(view);
        be.setSnapToSegmentCenters(false);
        be.setSnapToPorts(true);
        be.setSnapToNodeCenters(false);
        be.setSnapToBends(true);
        be.setSnapToNodeSides(false);
        be.setSnapToGrid(false);
        return be;
    }

    /**
     * Gets whether or not additional bends may be inserted when a segment
     * next to an end of the path is edited.
     */
    public boolean getAllowDetour() {
        return allowDetour;
    }

    /**
     * Determines whether or not additional bends may be inserted when a segment
     * next to an end of the path is edited.
     */
    public void setAllowDetour(boolean allowDetour) {
        this.allowDetour = allowDetour;
    }

    /**
     * Gets whether or not the bends taking part in editing are selected.
     */
    public boolean getAutoAdjust() {
        return autoAdjust;
    }

    /**
     * Determines whether or not the bends taking part in editing are selected.
     */
    public void setAutoAdjust(boolean autoAdjust) {
        this.autoAdjust = autoAdjust;
    }

    /**
     * Builds the edit for a left press: records the press, clears selections, routes the hit bend
     * or edge into pairs, prepares snapping handles and installs listeners.
     */
    public void mousePressedLeft(double btnX, double btnY) {
        // stopIteration is read once per call; the branches below that test it change the flow
        // only when it is set.
        boolean z = NodeRealizer.stopIteration;


        // Seeding lastX and lastY here means a cancel before any drag releases at the press point
        // itself.
        lastX = btnX;
        lastY = btnY;
        pressPoint = new Point(btnX, btnY);


        Metrics mh = getHitInfo(btnX, btnY);
        // Reset first so that a press that finds nothing leaves no path marked as edited.
        editedPath = null;
        Bend hit = mh.getHitBend();


        // The editor is initialized for the view before routing; it is initialized again once
        // pairs exist.
        if (getBendingEnabled() && getBendEditor() != null) {
            getBendEditor().initialize(view);
        }


        // Pairs from any earlier edit are dropped before routing appends new ones.
        pairs.clear();


        // The deselection loops and the reset of grid share one labelled block, so a break out of
        // either loop also skips the new MoveBounds.
        deselect: {
            if (selectNodes) {
                BendCursor nc = getGraph().getSelectedBends();
                while (nc.ok()) {
                    nc.bend().setSelected(false);
                    nc.next();
                    if (z) {
                        break deselect;
                    }
                }
            }


            if (selectEdges) {
                GraphCursor ec = getGraph().getSelectedEdges();
                while (ec.ok()) {
                    getGraph().setSelected(ec.edge(), false);
                    ec.next();
                    if (z) {
                        break deselect;
                    }
                }
            }

            // Fresh bounds for this edit, made before routing so that clampToBounds narrows these
            // and not the previous press's bounds.
            grid = new MoveBounds();
        }


        EdgeRealizer path = null;

        // A hit bend takes precedence over a hit edge; either way the edge's realizer is backed up
        // before routing changes its bends.
        if (hit != null) {
            getGraph().backupRealizers(new EdgeList(hit.getEdge()).edges());
            path = getGraph().getRealizer(hit.getEdge());
            routeSegmentHit(grid, path, hit, pairs);
        } else {
            GraphEdge contextEdge = mh.getHitEdge();
            if (contextEdge != null) {
                getGraph().backupRealizers(new EdgeList(contextEdge).edges());
                path = getGraph().getRealizer(contextEdge);
                routeNewPath(grid, path, btnX, btnY, pairs);
            }
        }


        // Nothing to move, because nothing was hit or routing added no pair: control goes back to
        // the parent mode and the press ends.
        if (pairs.isEmpty()) {
            editedPath = null;
            reactivateParent();
            if (!z) {
                return;
            }
        }
        editedPath = path;

        // From here on, snapping is set up only when a BendEditor exists and bending is enabled.
        if (getBendEditor() != null && getBendingEnabled()) {
            getBendEditor().initialize(view);


            // The bend ends and node ends of all pairs are collected into sets, so an end shared
            // by two pairs is passed once to initializeMove.
            Set nodes = new HashSet();
            Set endpoints = new HashSet();
            Iterator it = pairs.iterator();
            boolean isBus;
            while (true) {
                if (it.hasNext()) {
                    HandlePair p = (HandlePair) it.next();


                    isBus = p.getFirst() instanceof BendEnd;
                    if (z) {
                        break;
                    }
                    firstEnd: {
                        if (isBus) {
                            endpoints.add(p.getFirst());
                            if (!z) {
                                break firstEnd;
                            }
                        }
                        if (p.getFirst() instanceof NodeEnd) {
                            nodes.add(p.getFirst());
                        }
                    }


                    if (p.getSecond() instanceof BendEnd) {
                        endpoints.add(p.getSecond());
                        if (!z) {
                            continue;
                        }
                    }
                    if (!(p.getSecond() instanceof NodeEnd)) {
                        continue;
                    }
                    nodes.add(p.getSecond());
                    if (!z) {
                        continue;
                    }
                }
                // Runs once, after every pair has been scanned, with the press point and an empty
                // first set.
                getBendEditor().initializeMove(pressPoint, Collections.EMPTY_SET, endpoints, nodes, ConstantProvider.create((Object) null));
                isBus = true;
                break;
            }
            // allowDraw starts true here and stays true unless a movable port end gets its own
            // handle below.
            boolean allowDraw = isBus;


            // Second pass: every pair is registered with the editor, and each movable PortEnd gets
            // a PortMoveHandle with the pair's direction from directionOf.
            Iterator it2 = pairs.iterator();
            boolean drawDefault;
            while (true) {
                if (it2.hasNext()) {
                    HandlePair p = (HandlePair) it2.next();

                    getBendEditor().addPair(p);
                    byte dir = directionOf(p);


                    SegmentEnd second = p.getSecond();
                    drawDefault = second instanceof PortEnd;
                    if (z) {
                        break;
                    }
                    if (drawDefault) {
                        PortEnd cb = (PortEnd) second;
                        if (cb.isMovable()) {
                            getBendEditor().addHandle(createHandle(cb, dir));
                            // Once any port has a handle, the plain segment handle is not added.
                            allowDraw = false;
                        }
                    }


                    SegmentEnd first = p.getFirst();
                    if (!(first instanceof PortEnd)) {
                        continue;
                    }
                    PortEnd cb = (PortEnd) first;
                    if (!cb.isMovable()) {
                        continue;
                    }
                    getBendEditor().addHandle(createHandle(cb, dir));
                    allowDraw = false;
                    if (!z) {
                        continue;
                    }
                }
                drawDefault = allowDraw;
                break;
            }
            // without movable port ends, the whole segment gets a plain handle
            if (drawDefault) {
                getBendEditor().addHandle(new SegmentMoveHandle(this, Double.MAX_VALUE));
            }
        }

        // The graph listener is added only when none is installed, so a second press during an
        // edit registers no second copy.
        if (modeListener == null) {
            this.modeListener = new EditGraphListener(this);
            getGraph().addGraphListener(this.modeListener);
        }
        // The view property listener is added on every press; reactivateParent removes it.
        view.addPropertyChangeListener("Graph2D", this.graphChangeListener);
        setEditing(true);
    }

    /**
     * Ends a running edit by replaying a release at the last press or drag position, so the
     * segments keep the last drag's offset and the usual release clean-up runs.
     */
    public void cancelEditing() {
        if (isEditing()) {
            mouseReleasedLeft(lastX, lastY);
        }
    }

    /**
     * Ends an edit without a final move, without calling onSegmentMoved and without pruning or
     * committing the path; package code reaches it through finishEditingOf.
     */
    private void finishEditing() {
        if (getBendEditor() != null && getBendingEnabled()) {
            getBendEditor().cleanUp();
        }
        setEditing(false);
        editedPath = null;
        pairs.clear();
        reactivateParent();
    }

    /**
     * Unhooks both listeners before the parent mode resumes; clearing modeListener lets the next
     * press install it again.
     */
    public void reactivateParent() {
        if (this.modeListener != null) {
            getGraph().removeGraphListener(this.modeListener);
            this.modeListener = null;
        }
        view.removePropertyChangeListener("Graph2D", this.graphChangeListener);
        super.reactivateParent();
    }

    /**
     * Creates the <code>EditHandle</code> for the given port end and direction.
     */
    private SnapConstraint createHandle(PortEnd endPoint, byte direction) {
        // Each movable port end gets its own handle bound to this mode and to the pair's direction
        // code.
        return new PortMoveHandle(this, Double.MAX_VALUE, endPoint, direction);
    }

    /**
     * Gets the edge path that is actually edited.
     */
    protected EdgeRealizer getEditedPath() {
        return editedPath;
    }

    /**
     * Adds <code>SegmentEnd</code> pairs suitable for editing the given segment.
     */
    protected Bend routeSegmentHit(MoveBounds shortPairs, EdgeRealizer path, Bend hit, Collection result) {
        // Routes a press on or near a bend into pairs and returns the bend that was finally used.
        boolean z = NodeRealizer.stopIteration;


        // The press is re-read from lastPressEvent and converted to world coordinates instead of
        // using the coordinates passed to mousePressedLeft.
        double px = view.toWorldX(lastPressEvent.getX());
        double py = view.toWorldY(lastPressEvent.getY());
        // Straightening may move, add or remove bends, so every bend lookup below comes after it;
        // vertical is its report on the first segment.
        boolean vertical = straightenPath(path);

        // find the bend closest to the press location
        Bend hit2 = path.firstBend();
        double mDist = Double.MAX_VALUE;
        int i = 0;
        boolean closer;
        while (true) {
            if (i < path.bendCount()) {
                Bend t2 = path.getBend(i);

                double dist = Point.distance(px, py, t2.getX(), t2.getY());
                closer = dist < mDist;
                if (z) {
                    break;
                }
                if (closer) {
                    hit2 = t2;
                    mDist = dist;
                }
                i++;
                if (!z) {
                    continue;
                }
            }
            // Only a bend within 10 world units of the press is taken. Example: a press at (103,
            // 50) and a bend at (100, 50) are 3 apart, so that bend becomes hit.
            closer = mDist < 10.0D;
            break;
        }
        snap: {
            if (closer) {
                hit = hit2;
                if (!z) {
                    break snap;
                }
            }
            // Otherwise the segment under the press is located; a result of 0 or below leaves the
            // hit passed in unchanged.
            int i2 = path.findSegmentAt(px, py);
            if (i2 > 0) {
                Bend t2;
                // The press lies beyond the last bend: two bends are appended at pointAt(path,
                // bendCount), the last bend's location when bends exist, so they coincide with it.
                if (i2 > path.bendCount() - 1) {
                    Point mp = pointAt(path, path.bendCount());


                    hit = path.appendBend(mp.getX(), mp.getY());
                    path.appendBend(path.lastBend().getX(), path.lastBend().getY());
                    if (z) {
                        t2 = path.getBend(i2);
                        hit = path.insertBend(t2.getX(), t2.getY(), t2, 1);
                        path.insertBend(t2.getX(), t2.getY(), t2, 1);
                    }
                } else {
                    // Two bends are inserted at bend i2's own location, so three coinciding points
                    // sit at that corner, and hit is the first one inserted.
                    t2 = path.getBend(i2);
                    hit = path.insertBend(t2.getX(), t2.getY(), t2, 1);
                    path.insertBend(t2.getX(), t2.getY(), t2, 1);
                }
            }
        }
        if (hit != null && this.autoAdjust) {
            hit.setSelected(true);
        }


        if (hit != null) {
            // The hit bend's index decides which neighbours bound the segments touching it;
            // alongPrev alternates with the parity of i4 against the first segment's direction, so
            // with vertical true an odd i4 gives alongPrev true and an even i4 false.
            int i4 = indexOfSegment(path, hit);
            boolean hasPrev = i4 > 0;
            boolean hasNext = i4 < path.bendCount() - 1;
            boolean alongPrev = vertical == (i4 % 2 == 1);
            boolean alongNext = !alongPrev;
            // The hit bend is the first end of both pairs built below and always carries code 3.
            BendEnd p1 = new BendEnd(hit, new Point(hit.getX(), hit.getY()), (byte) 3);

            sourceSide: {
                // With a previous bend the hit pairs with it; at index 0 it pairs instead with the
                // source port end, and the source node narrows grid.
                if (hasPrev) {
                    Bend prev = path.getBend(i4 - 1);
                    BendEnd p2 = new BendEnd(prev, new Point(prev.getX(), prev.getY()), alongPrev ? (byte) 1 : (byte) 2);
                    result.add(new HandlePair(p1, p2));
                    if (!z) {
                        break sourceSide;
                    }
                }
                PortEnd p2 = new PortEnd(PathEnds.sourceEnd(path), path.getSourcePort(), pointAt(path, 0), alongPrev ? (byte) 1 : (byte) 2);


                // clampX receives !alongPrev and clampY receives alongPrev, so exactly one axis of
                // grid is narrowed for the source node.
                clampToBounds(shortPairs, px, py, path.getSourceNode(), path.getSourcePort(), !alongPrev, alongPrev);
                result.add(new HandlePair(p1, p2));
            }
            // The next side works the same way: a next bend if one exists, else the target port
            // end with the target node narrowing grid.
            if (hasNext) {
                Bend next = path.getBend(i4 + 1);
                BendEnd p2 = new BendEnd(next, new Point(next.getX(), next.getY()), alongNext ? (byte) 1 : (byte) 2);
                result.add(new HandlePair(p1, p2));
                if (!z) {
                    getGraph().updateOverlays();
                    return hit;
                }
            }
            PortEnd p2 = new PortEnd(PathEnds.targetEnd(path), path.getTargetPort(), pointAt(path, path.bendCount() + 1), alongNext ? (byte) 1 : (byte) 2);


            clampToBounds(shortPairs, px, py, path.getTargetNode(), path.getTargetPort(), !alongNext, alongNext);
            result.add(new HandlePair(p1, p2));
        }
        getGraph().updateOverlays();
        return hit;
    }

    /**
     * Adds <code>SegmentEnd</code> pairs suitable for editing the segment
     * at the given point.
     */
    protected void routeNewPath(MoveBounds shortPairs, EdgeRealizer path, double px, double py, Collection result) {
        // Routes a press on a segment of the edge into pairs, inserting bends for a detour where
        // allowed.
        boolean z = NodeRealizer.stopIteration;
        boolean vertical = straightenPath(path);

        // A path that still has no bends after straightening is routed by routeTwoSegments.
        if (path.bendCount() == 0) {

            routeTwoSegments(shortPairs, path, px, py, result, vertical);
            return;
        }
        // Segment index, raised to at least 1 so a press matching no segment is treated as a press
        // on the first one.
        int i = Math.max(1, path.findSegmentAt(px, py));


        // The snapped press gives the coordinates of new bends and of clampToBounds.
        double snapX = snapX(px);
        double snapY = snapY(py);


        // vertical2 alternates with the segment index: with vertical true, an odd i gives false
        // and an even i gives true; dir starts as code 1 or 2 from it and becomes 3 wherever new
        // bends are inserted.
        boolean vertical2 = vertical == (i % 2 == 0);
        int dir = vertical2 ? 1 : 2;


        Bend hit2;
        Bend hit3;
        Bend hit4;
        route: {
            if (i >= 1) {

                // Press on the last segment, the one that ends at the target point.
                if (i > path.bendCount()) {

                    // With detour allowed or the modifier held, two coinciding bends are appended
                    // using the target point's other coordinate. Example: target (200, 80), snapX
                    // 150 and vertical2 false give two bends at (150, 80); hit2 is the first, hit3
                    // the second, and hit4 the old last bend.
                    if (this.allowDetour || isModifierPressed(lastPressEvent)) {
                        Point mp = pointAt(path, path.bendCount() + 2);


                        if (!vertical2) {
                            hit2 = path.appendBend(snapX, mp.y);
                            dir = 3;
                            hit3 = path.appendBend(snapX, mp.y);
                            hit4 = path.getBend(indexOfSegment(path, hit2) - 1);
                            if (!z) {
                                break route;
                            }
                        }
                        hit2 = path.appendBend(mp.x, snapY);
                        dir = 3;
                        hit3 = path.appendBend(mp.x, snapY);
                        hit4 = path.getBend(indexOfSegment(path, hit2) - 1);
                        if (!z) {
                            break route;
                        }
                    }
                    // Without a detour, the last bend and the target port end form the only pair,
                    // and the target node narrows grid.
                    BendEnd p2 = new BendEnd(path.lastBend(), pointAt(path, path.bendCount()), vertical2 ? (byte) 1 : (byte) 2);

                    PortEnd p3 = new PortEnd(PathEnds.targetEnd(path), path.getTargetPort(), pointAt(path, path.bendCount() + 1), vertical2 ? (byte) 1 : (byte) 2);

                    clampToBounds(shortPairs, snapX, snapY, path.getTargetNode(), path.getTargetPort(), !vertical2, vertical2);
                    result.add(new HandlePair(p2, p3));
                    hit2 = null;
                    hit4 = null;
                    hit3 = null;
                    if (!z) {
                        break route;
                    }
                }
                // hit5 is bend i-1, the same point pointAt(path, i) returns.
                Bend hit5 = path.getBend(i - 1);

                // Detour case: any segment while the modifier is held, or the first segment when
                // allowDetour is set; && binds tighter than || here.
                if (isModifierPressed(lastPressEvent) || i == 1 && this.allowDetour) {
                    if (i == 1) {
                        // First segment: two bends are inserted next to hit5 at its other
                        // coordinate combined with the snapped press; here hit3 is the first
                        // inserted, hit2 the second, and hit4 is hit5 itself.
                        Point mp = pointAt(path, i);


                        if (!vertical2) {
                            hit3 = path.insertBend(snapX, mp.y, hit5, 1);
                            dir = 3;
                            hit2 = path.insertBend(snapX, mp.y, hit5, 1);
                            hit4 = hit5;
                            if (!z) {
                                break route;
                            }
                        }
                        hit3 = path.insertBend(mp.x, snapY, hit5, 1);
                        dir = 3;
                        hit2 = path.insertBend(mp.x, snapY, hit5, 1);
                        hit4 = hit5;
                        if (!z) {
                            break route;
                        }
                    }
                    // Inner segment with the modifier held: two bends are inserted next to hit5,
                    // hit2 being the first, hit3 the second, and hit4 the bend before hit2.
                    Point mp = pointAt(path, i);


                    if (!vertical2) {
                        hit2 = path.insertBend(snapX, mp.y, hit5, 1);
                        dir = 3;
                        hit3 = path.insertBend(snapX, mp.y, hit5, 1);
                        hit4 = path.getBend(indexOfSegment(path, hit2) - 1);
                        if (!z) {
                            break route;
                        }
                    }
                    hit2 = path.insertBend(mp.x, snapY, hit5, 1);
                    dir = 3;
                    hit3 = path.insertBend(mp.x, snapY, hit5, 1);
                    hit4 = path.getBend(indexOfSegment(path, hit2) - 1);
                    if (!z) {
                        break route;
                    }
                }
                // Inner segment without a detour: the existing bends i-2 and i-1 bound it and both
                // move directly, so no third end is needed.
                if (i > 1) {
                    hit2 = hit5;
                    hit4 = path.getBend(i - 2);
                    hit3 = null;
                    if (!z) {
                        break route;
                    }
                }
                // First segment without a detour: the first bend pairs with the source port end,
                // and the source node narrows grid.
                BendEnd p2 = new BendEnd(path.firstBend(), pointAt(path, 1), vertical2 ? (byte) 1 : (byte) 2);

                clampToBounds(shortPairs, snapX, snapY, path.getSourceNode(), path.getSourcePort(), !vertical2, vertical2);
                PortEnd p3 = new PortEnd(PathEnds.sourceEnd(path), path.getSourcePort(), pointAt(path, 0), vertical2 ? (byte) 1 : (byte) 2);

                result.add(new HandlePair(p2, p3));
                hit2 = null;
                hit4 = null;
                hit3 = null;
                if (z) {
                    hit4 = null;
                    hit2 = null;
                    hit3 = null;
                }
            } else {
                hit4 = null;
                hit2 = null;
                hit3 = null;
            }
        }

        // hit2, the bend that moves, pairs with hit4 using the segment's code and with hit3, when
        // present, using the opposite code.
        if (hit2 != null) {
            BendEnd p2 = new BendEnd(hit2, new Point(hit2.getX(), hit2.getY()), (byte) dir);
            if (hit4 != null) {
                BendEnd p3 = new BendEnd(hit4, new Point(hit4.getX(), hit4.getY()), vertical2 ? (byte) 1 : (byte) 2);
                result.add(new HandlePair(p2, p3));
            }

            if (hit3 != null) {
                BendEnd p3 = new BendEnd(hit3, new Point(hit3.getX(), hit3.getY()), vertical2 ? (byte) 2 : (byte) 1);
                result.add(new HandlePair(p2, p3));
            }
        }


        // Every bend named in any pair is selected, deduplicated by collectEndpoints.
        if (this.autoAdjust && !result.isEmpty()) {
            Iterator it = collectEndpoints(result).iterator();
            while (it.hasNext()) {
                Bend sBend = (Bend) it.next();
                sBend.setSelected(true);
                if (z) {
                    return;
                }
            }
        }
        getGraph().updateOverlays();
    }

    /**
     * Adds <code>SegmentEnd</code> pairs suitable for editing a newly created bend
     * at the given point if there are no bends yet.
     */
    private void routeTwoSegments(MoveBounds shortPairs, EdgeRealizer path, double px, double py, Collection result, boolean vertical) {
        // With no bends, index 1 is already past the last bend, so pointAt returns the target
        // point.
        Point s = pointAt(path, 0);
        Point t = pointAt(path, 1);

        double dx = s.x - t.x;
        double dy = s.y - t.y;
        // Without a detour both port ends form one pair: a non-zero dx narrows the Y bounds by
        // both end nodes and uses code 2, otherwise a non-zero dy narrows the X bounds and uses
        // code 1; coinciding ends add no pair, which ends the press.
        if (!this.allowDetour && !isModifierPressed(lastPressEvent)) {
            if (dx != 0.0D) {
                clampToBounds(shortPairs, px, py, path.getSourceNode(), path.getSourcePort(), true, false);
                clampToBounds(shortPairs, px, py, path.getTargetNode(), path.getTargetPort(), true, false);
                PortEnd p2 = new PortEnd(PathEnds.sourceEnd(path), path.getSourcePort(), pointAt(path, 0), (byte) 2);
                PortEnd p3 = new PortEnd(PathEnds.targetEnd(path), path.getTargetPort(), pointAt(path, 1), (byte) 2);
                result.add(new HandlePair(p2, p3));
            } else if (dy != 0.0D) {
                clampToBounds(shortPairs, px, py, path.getSourceNode(), path.getSourcePort(), false, true);
                clampToBounds(shortPairs, px, py, path.getTargetNode(), path.getTargetPort(), false, true);
                PortEnd p2 = new PortEnd(PathEnds.sourceEnd(path), path.getSourcePort(), pointAt(path, 0), (byte) 1);
                PortEnd p3 = new PortEnd(PathEnds.targetEnd(path), path.getTargetPort(), pointAt(path, 1), (byte) 1);
                result.add(new HandlePair(p2, p3));
            }
        } else {
            Bend m1;
            Bend m2;
            // four new bends form a detour through the pressed point
            detour: {
                // Example for a horizontal path: s (0, 0), t (100, 0) and a press at (50, 40) give
                // mx1 25 and mx2 75, so the bends are (25, 0), (25, 40), (75, 40) and (75, 0), and
                // m1 and m2 bound the middle segment at the press height.
                if (Math.abs(dx) > Math.abs(dy)) {
                    double mx1 = (s.x + px) * 0.5D;
                    double mx2 = (t.x + px) * 0.5D;
                    path.appendBend(mx1, s.y);
                    m1 = path.appendBend(mx1, py);
                    m2 = path.appendBend(mx2, py);
                    path.appendBend(mx2, t.y);
                    if (!NodeRealizer.stopIteration) {
                        break detour;
                    }
                }
                // The vertical case mirrors it, with the midpoints taken between each end's y and
                // the press y.
                double my1 = (s.y + py) * 0.5D;
                double my2 = (t.y + py) * 0.5D;
                path.appendBend(s.x, my1);
                m1 = path.appendBend(px, my1);
                m2 = path.appendBend(px, my2);
                path.appendBend(t.x, my2);
            }
            // Only the two middle bends are dragged; the outer two keep the detour attached to the
            // ends.
            BendEnd p2 = new BendEnd(m1, new Point(m1.getX(), m1.getY()), vertical ? (byte) 2 : (byte) 1);
            BendEnd p3 = new BendEnd(m2, new Point(m2.getX(), m2.getY()), vertical ? (byte) 2 : (byte) 1);

            result.add(new HandlePair(p2, p3));
            if (this.autoAdjust) {
                m1.setSelected(true);
                m2.setSelected(true);
            }
            getGraph().updateOverlays();
        }
    }

    /**
     * Narrows the movement bounds so that the given end node can still
     * connect to the moved segment through its port.
     */
    private void clampToBounds(MoveBounds shortPairs, double px, double py, NodeRealizer np, Port pp, boolean clampX, boolean clampY) {
        // Limits the dragged y so the port stays within the node's height. Example: node y 100,
        // height 40, port screen y 120 and press y 200 give dx 80, so y is held to [180, 220],
        // which keeps the port between 100 and 140.
        if (clampX) {
            double dx = py - pp.screenY(np);
            shortPairs.setMinY(Math.max(shortPairs.getMinY(), np.getY() + dx));
            shortPairs.setMaxY(Math.min(shortPairs.getMaxY(), np.getY() + np.getHeight() + dx));
        }
        // The same limit on x, using the node's x and width.
        if (clampY) {
            double dy = px - pp.screenX(np);
            shortPairs.setMinX(Math.max(shortPairs.getMinX(), np.getX() + dy));
            shortPairs.setMaxX(Math.min(shortPairs.getMaxX(), np.getX() + np.getWidth() + dy));
        }
    }

    /**
     * Returns the bends referenced by the given pairs.
     */
    private Collection collectEndpoints(Collection pairs) {
        boolean z = NodeRealizer.stopIteration;
        Set result = new HashSet();

        // Bends appear once in the result even when several pairs share them.
        for (Iterator it = pairs.iterator(); it.hasNext(); ) {
            HandlePair p = (HandlePair) it.next();
            if (p.getFirst() instanceof BendEnd) {
                result.add(((BendEnd) p.getFirst()).getBend());
            }
            if (!(p.getSecond() instanceof BendEnd)) {
                continue;
            }
            result.add(((BendEnd) p.getSecond()).getBend());
            if (z) {
                break;
            }
        }
        return result;
    }

    /**
     * Returns the index of the given bend in the path
     * or <code>-1</code> if the bend does not belong to the path.
     * This works similar to <code>indexOf(Object)</code> on Collections.
     */
    private int indexOfSegment(EdgeRealizer path, Bend bend) {
        // Compares by identity, so a different bend at the same location is not matched.
        boolean z = NodeRealizer.stopIteration;
        int i = 0;
        while (i < path.bendCount()) {
            if (path.getBend(i) == bend) {
                return i;
            }
            i++;
            if (z) {
                break;
            }
        }
        return -1;
    }

    /**
     * Snapping is used unless the drag carries a modifier from the mask.
     */
    public void mouseDraggedLeft(double btnX, double btnY) {
        lastX = btnX;
        lastY = btnY;
        moveSegments(btnX, btnY, !matchesModifiers(lastDragEvent));
    }

    /**
     * Computes the offset for the current point and moves all pairs by it, or leaves them in place
     * when the move is rejected.
     */
    private void moveSegments(double px, double py, boolean preferDrop) {
        boolean z = NodeRealizer.stopIteration;
        // No pairs means nothing is being edited; any snapping feedback is cleared.
        if (pairs.isEmpty()) {
            if (getBendEditor() != null && getBendingEnabled()) {
                getBendEditor().resetSnapping();
            }
            return;
        }
        // The point is snapped to the view's grid first and then clamped into the bounds collected
        // at press time.
        double sx = snapX(px);
        double sy = snapY(py);

        Point2D.Double snapped = new Point2D.Double(sx, sy);


        grid.clamp(snapped);
        double px2 = snapped.x;
        double py2 = snapped.y;


        boolean allowDraw = true;
        move: {
            // With the BendEditor active, its snap result, or none when snapping is not preferred,
            // is final: the point is clamped once more and the DragRange check below is skipped.
            if (getBendEditor() != null && getBendingEnabled()) {
                if (preferDrop) {
                    Point np = getBendEditor().snapPoint(new Point(px2, py2));


                    double px3 = np.x;
                    double py3 = np.y;
                    Point2D.Double snapped2 = new Point2D.Double(px3, py3);

                    grid.clamp(snapped2);
                    px2 = snapped2.x;
                    py2 = snapped2.y;
                    if (!z) {
                        break move;
                    }
                }
                getBendEditor().resetSnapping();
                if (!z) {
                    break move;
                }
            }
            // Without the editor, every movable port end is checked; the DragRange starts from the
            // press and the candidate point, and each pair can only narrow it or invalidate it.
            double actDelta = px2 - pressPoint.x;
            double actDeltaY = py2 - pressPoint.y;
            DragRange range = new DragRange(pressPoint, px2, py2);

            Iterator it = pairs.iterator();
            boolean isBus;
            while (true) {
                pair: {
                    if (it.hasNext()) {
                        HandlePair p = (HandlePair) it.next();
                        byte dir = directionOf(p);


                        Point startDrop = null;
                        SegmentEnd second = p.getSecond();
                        isBus = second instanceof PortEnd;
                        if (z) {
                            break;
                        }
                        // A movable port end's moved position, projected by adjustPoint, must lie
                        // in grid; if not, the range is invalidated and the pair loop ends.
                        if (isBus && ((PortEnd) second).isMovable()) {
                            startDrop = ((PortEnd) second).getMovedPoint(actDelta, actDeltaY);
                            Point adjusted = adjustPoint(startDrop, second.getPoint(), dir);
                            if (!grid.contains(adjusted.getX(), adjusted.getY())) {
                                range.invalidate();
                                if (!z) {
                                    break pair;
                                }
                            }
                        }
                        Point targetDrop = null;
                        SegmentEnd first = p.getFirst();
                        if (first instanceof PortEnd && ((PortEnd) first).isMovable()) {
                            targetDrop = ((PortEnd) first).getMovedPoint(actDelta, actDeltaY);
                            Point adjusted = adjustPoint(targetDrop, first.getPoint(), dir);
                            if (!grid.contains(adjusted.getX(), adjusted.getY())) {
                                range.invalidate();
                                if (!z) {
                                    break pair;
                                }
                            }
                        }


                        // Both ends of a pair are movable ports.
                        if (startDrop != null) {
                            if (targetDrop != null) {
                                // both ends move: they have to stay aligned
                                switch (dir) {
                                    // Ends sharing a y: both moved port points must share a y
                                    // within closeEnough, and yRange is narrowed to the mean of
                                    // their y shifts; for example shifts of 4 and 6 give 5.
                                    case 0: {
                                        if (!closeEnough(startDrop.getY(), targetDrop.getY())) {
                                            range.invalidate();
                                            if (!z) {
                                                break pair;
                                            }
                                        }
                                        Point p1 = second.getPoint();
                                        Point p2 = first.getPoint();
                                        range.yRange.constrain((startDrop.getY() - p1.getY() + targetDrop.getY() - p2.getY()) * 0.5D);
                                        if (!range.isValid()) {
                                            break pair;
                                        }
                                        break;
                                    }
                                    // Ends sharing an x: the same check and averaging on x.
                                    case 1: {
                                        if (!closeEnough(startDrop.getX(), targetDrop.getX())) {
                                            range.invalidate();
                                            if (!z) {
                                                break pair;
                                            }
                                        }
                                        Point p1 = second.getPoint();
                                        Point p2 = first.getPoint();
                                        range.xRange.constrain((startDrop.getX() - p1.getX() + targetDrop.getX() - p2.getX()) * 0.5D);
                                        if (!range.isValid()) {
                                            break pair;
                                        }
                                        break;
                                    }
                                    // Direction -1 leaves the range as it is.
                                    default:
                                        break;
                                }
                                if (!z) {
                                    continue;
                                }
                            }
                            // A single movable port end narrows the range by its own shift along
                            // the pair's direction.
                            Point p3 = second.getPoint();

                            range.constrain(startDrop.getX() - p3.getX(), startDrop.getY() - p3.getY(), dir);
                            if (range.isValid()) {
                                continue;
                            }
                        } else {
                            if (targetDrop == null) {
                                continue;
                            }
                            Point p3 = first.getPoint();

                            range.constrain(targetDrop.getX() - p3.getX(), targetDrop.getY() - p3.getY(), dir);
                            if (range.isValid()) {
                                continue;
                            }
                        }
                    }
                }
                // Reached after the last pair or after a rejection; the range's validity decides
                // whether anything moves.
                isBus = range.isValid();
                break;
            }
            allowDraw = isBus;

            // The pairs are moved to the range's values rather than to the raw point.
            px2 = range.xRange.getValue();
            py2 = range.yRange.getValue();
        }

        // Every pair moves by the same offset from pressPoint; when the move is rejected, the
        // pairs keep the position the previous drag gave them.
        if (allowDraw) {
            translatePairs(px2 - pressPoint.x, py2 - pressPoint.y, pairs);
            getGraph().updateOverlays();
        }
    }

    /**
     * For dir 0 the moved point's y is shifted by the gap between the end's original y and the
     * press y, dir 1 does this for x, and other codes return np unchanged. Example: np (10, 30),
     * p.y 20 and pressPoint.y 50 give (10, 60).
     */
    private Point adjustPoint(Point np, Point p, byte dir) {
        switch (dir) {
            case 0:
                return new Point(np.getX(), np.getY() + pressPoint.y - p.getY());
            case 1:
                return new Point(np.getX() + pressPoint.x - p.getX(), np.getY());
            default:
                return np;
        }
    }

    private boolean closeEnough(double x1, double x2) {
        // The tolerance is 0.1 divided by the zoom when zoomed in: at zoom 4 a gap of 0.025 still
        // passes, while below zoom 1 it stays 0.1 world units.
        return Math.abs(x1 - x2) * Math.max(1.0D, view.getZoom()) <= 0.1D;
    }

    /**
     * Returns 1 for ends sharing an x, 0 for ends sharing a y, and -1 otherwise; coinciding points
     * count as aligned only if their references differ. Example: (10, 0) and (10, 50) give 1.
     */
    private static byte directionOf(HandlePair p) {
        SegmentEnd tmpB = p.getSecond();
        SegmentEnd tmpA = p.getFirst();
        double dx = tmpB.getPoint().x - tmpA.getPoint().x;
        double dy = tmpB.getPoint().y - tmpA.getPoint().y;

        if (dx == 0.0D && (dy != 0.0D || tmpB.getXReference() != tmpA.getXReference())) {
            return 1;
        }
        if (dy == 0.0D && (dx != 0.0D || tmpB.getYReference() != tmpA.getYReference())) {
            return 0;
        }
        return -1;
    }

    /**
     * Applies the given offsets to all <code>HandlePair</code>s.
     */
    private void translatePairs(double dx, double dy, List pairs) {
        boolean z = NodeRealizer.stopIteration;
        int i = 0;
        // Every pair receives the same offsets.
        while (i < pairs.size()) {
            ((HandlePair) pairs.get(i)).translate(dx, dy);
            i++;
            if (z) {
                break;
            }
        }
    }

    /**
     * Finishes the edit: applies the last position, reports each moved bend, tidies the path and
     * hands control back to the parent mode.
     */
    public void mouseReleasedLeft(double btnX, double btnY) {
        boolean z = NodeRealizer.stopIteration;
        super.mouseReleasedLeft(btnX, btnY);

        // The final move uses the release's modifiers, so the result matches a last drag to the
        // release point.
        moveSegments(btnX, btnY, !matchesModifiers(lastReleaseEvent));

        if (getBendEditor() != null && getBendingEnabled()) {
            getBendEditor().cleanUp();
        }

        // Each bend taking part is reported once with its final location.
        for (Iterator it = collectEndpoints(pairs).iterator(); it.hasNext(); ) {
            Bend sBend = (Bend) it.next();
            onSegmentMoved(sBend, sBend.getX(), sBend.getY());
            if (z) {
                return;
            }
            if (z) {
                break;
            }
        }


        // Coinciding bends are pruned first; bends inside the end nodes are folded into the end
        // points only when removeOnRelease is set.
        if (editedPath != null) {
            removeSuperfluousBends(editedPath);


            if (removeOnRelease) {
                commitPath(editedPath);
            }

            editedPath = null;
        }

        pairs.clear();
        setEditing(false);
        reactivateParent();
    }

    public void mouseReleasedRight(double btnX, double btnY) {
        // A right release ends the edit just as a left release does.
        mouseReleasedLeft(btnX, btnY);
    }

    /**
     * Returns the point with the given index, where index <code>0</code> is the
     * source point and indices beyond the bends denote the target point.
     */
    private static Point pointAt(EdgeRealizer path, int idx) {
        // Index 0 is the source point, 1 to bendCount are the bends, and anything past them is the
        // target. Example with two bends: 0 source, 1 and 2 the bends, 3 the target.
        Graph graph = (Graph) path.getEdge().getGraph();


        if (idx < 1) {
            return graph.getSourcePoint(path.getEdge());
        }
        if (idx > path.bendCount()) {
            return graph.getTargetPoint(path.getEdge());
        }

        Bend p = path.getBend(idx - 1);
        return new Point(p.getX(), p.getY());
    }

    /**
     * Makes the given path orthogonal.
     * Returns whether or not the first segment is horizontal.
     */
    public static boolean straightenPath(EdgeRealizer path) {
        boolean z = NodeRealizer.stopIteration;
        // Paths with fixed bends, or whose edge is not in a graph, are left as they are and report
        // false.
        if (path.getFixedBendCount() > 0 || path.getEdge() == null || path.getEdge().getGraph() == null) {
            return false;
        }


        repairNaN(path);


        // pathCount counts every point: source, bends and target.
        int pathCount = trimPath(path, path.bendCount() + 2);
        // Self-loops with at most one bend get dedicated shapes.
        if (path.getEdge().isSelfLoop()) {
            if (pathCount == 2) {
                Point from = pointAt(path, 0);
                Point to = pointAt(path, 1);
                // Coinciding ends need no bend and report true.
                if (samePoint(from, to)) {
                    return true;
                }
                if (from.x == to.x) {
                    return false;
                }
                if (from.y == to.y) {
                    return true;
                }

                // A diagonal self-loop without bends gets one bend at (from.x, to.y), so it leaves
                // the source along its x and reports false.
                path.createBend(from.x, to.y);


                return false;
            }
            // One bend: it is moved onto an axis through the source and a second bend is appended,
            // forming a U. Example: from (0, 0), mid (10, 40), to (5, 0): |dx| 10 is below |dy|
            // 40, so the bends become (0, 40) and (5, 40) and the result is false.
            if (pathCount == 3) {
                Point from = pointAt(path, 0);
                Point mid = pointAt(path, 1);
                Point to = pointAt(path, 2);

                double dx = mid.x - from.x;
                double dy = mid.y - from.y;
                if (Math.abs(dx) < Math.abs(dy)) {
                    path.getBend(0).setLocation(from.x, mid.y);
                    path.appendBend(to.x, mid.y);


                    return false;
                }
                path.getBend(0).setLocation(mid.x, from.y);
                path.appendBend(mid.x, to.y);

                return true;
            }
        }


        // drop bends that are too close to the target point
        if (pathCount > 2) {

            Point tp = pointAt(path, pathCount - 1);
            Point p2 = pointAt(path, pathCount - 2);

            // Bends closer than 3 units to the target are removed from the end until at least one
            // bend lies farther away or none remains.
            while (Point.distance(p2, tp) < 3.0D && pathCount > 2) {
                if (z) {
                    break;
                }
                path.removeBend(path.lastBend());

                pathCount--;
                p2 = pointAt(path, pathCount - 2);
            }
        }
        // drop bends that are too close to the source point
        if (pathCount > 2) {

            Point f = pointAt(path, 0);
            Point p2 = pointAt(path, 1);

            while (Point.distance(p2, f) < 3.0D && pathCount > 2) {
                path.removeBend(path.firstBend());

                pathCount--;
                p2 = pointAt(path, 1);


                if (z) {
                    break;
                }
            }
        }


        // The first segment's dominant axis fixes the returned value: true when its |dx| is at
        // least its |dy|.
        Point ssp = pointAt(path, 0);
        Point esp = pointAt(path, 1);
        Vector2D v = new Vector2D(esp, ssp);

        boolean isBus = Math.abs(v.getY()) > Math.abs(v.getX());
        boolean LiniuVertical = !isBus;

        boolean vertical = isBus;


        Point p = ssp;
        // When bends exist, the first bend is lined up with the source on the first segment's
        // axis, and later bends alternate from there.
        if (pathCount > 2) {


            Bend bend = path.firstBend();
            if (vertical) {
                bend.setLocation(p.x, bend.getY());
                if (z) {
                    bend.setLocation(bend.getX(), p.y);
                }
            } else {
                bend.setLocation(bend.getX(), p.y);
            }

            p = new Point(bend.getX(), bend.getY());
            vertical = !vertical;
        }

        // align every following bend with its predecessor, alternating directions
        int i = 1;
        Vector2D v2;
        while (true) {
            if (i < path.bendCount()) {
                Bend bend = path.getBend(i);
                Point tp = new Point(bend.getX(), bend.getY());


                v2 = new Vector2D(tp, p);
                if (z) {
                    break;
                }
                step: {
                    // The segment already runs along the other axis, so the bend before it is
                    // dropped and the walk goes on from this bend without flipping the expected
                    // axis.
                    if (v2.getY() == 0.0D && vertical || v2.getX() == 0.0D && !vertical) {
                        path.removeBend(path.getBend(i - 1));
                        p = tp;
                        pathCount--;
                        i--;
                        if (!z) {
                            break step;
                        }
                    }

                    // The dominant axis differs from the expected one: a corner bend is inserted,
                    // placed from p on the expected axis, and the expected axis flips before this
                    // bend is aligned.
                    if ((Math.abs(v2.getY()) > Math.abs(v2.getX())) != vertical) {
                        Bend newBend = path.insertBend(0.0D, 0.0D, bend, 1);
                        i++;
                        pathCount++;


                        if (vertical) {
                            newBend.setLocation(p.x, bend.getY());
                            if (z) {
                                newBend.setLocation(bend.getX(), p.y);
                            }
                        } else {
                            newBend.setLocation(bend.getX(), p.y);
                        }
                        p = new Point(bend.getX(), bend.getY());
                        vertical = !vertical;
                    }


                    // The bend takes the previous point's x on a vertical step or its y on a
                    // horizontal one, keeping the segment axis-parallel.
                    if (vertical) {
                        bend.setLocation(p.x, bend.getY());
                        if (z) {
                            bend.setLocation(bend.getX(), p.y);
                        }
                    } else {
                        bend.setLocation(bend.getX(), p.y);
                    }
                    p = new Point(bend.getX(), bend.getY());
                    vertical = !vertical;
                }
                i++;
                if (!z) {
                    continue;
                }
            }
            // The last segment, from the last bend to the target point, is checked next.
            p = pointAt(path, pathCount - 2);
            esp = pointAt(path, pathCount - 1);
            v2 = new Vector2D(esp, p);
            break;
        }

        // && binds tighter than ||, so pathCount > 2 limits only the second case.
        if (v2.getY() == 0.0D && vertical || v2.getX() == 0.0D && !vertical && pathCount > 2) {
            if (pathCount == 3) {
                Point mp2 = pointAt(path, pathCount - 3);


                Vector2D vPoint = new Vector2D(mp2, p);

                // With one bend left, a positive dot product of the two segments adds a duplicate
                // of the last bend and returns, instead of dropping the last bend.
                if (vPoint.getX() * v2.getX() + vPoint.getY() * v2.getY() > 0.0D) {

                    path.appendBend(p.getX(), p.getY());
                    pathCount++;
                    vertical = !vertical;
                    return LiniuVertical;
                }
            }
            // Otherwise the last bend is dropped and the last segment is recomputed from the new
            // second-to-last point.
            path.removeBend(path.lastBend());
            pathCount--;

            p = pointAt(path, pathCount - 2);


            v2 = new Vector2D(esp, p);

        }

        // remove trailing segments that are too short
        double dist = v2.length();
        // Last segments shorter than 3 units are removed together with their bend, and the
        // expected axis flips with each removal.
        while (dist < 3.0D && path.bendCount() > 0) {
            if (z) {
                break;
            }
            path.removeBend(path.lastBend());
            pathCount--;
            p = pointAt(path, pathCount - 2);
            esp = pointAt(path, pathCount - 1);
            v2 = new Vector2D(esp, p);
            dist = v2.length();
            vertical = !vertical;
        }
        // No bends left and the ends differ on both axes: two bends at the midpoint form a Z.
        // Example: p (0, 0) and esp (40, 100) have |dx| below |dy|, so the bends are (0, 50) and
        // (40, 50) and the result is false.
        if (path.bendCount() == 0) {
            if (p.x != esp.x && p.y != esp.y) {
                if (Math.abs(v2.getX()) < Math.abs(v2.getY())) {
                    double midy = (p.y + esp.y) * 0.5D;
                    path.appendBend(p.x, midy);
                    path.appendBend(esp.x, midy);

                    pathCount++;


                    return false;
                }
                double midx = (p.x + esp.x) * 0.5D;
                path.appendBend(midx, p.y);
                path.appendBend(midx, esp.y);
                pathCount++;
                return true;
            }
            return LiniuVertical;
        }

        // A last segment that is still diagonal is fixed by moving the last bend onto the axis the
        // alternation expects.
        if (v2.getY() != 0.0D && v2.getX() != 0.0D) {


            if (!vertical) {
                path.lastBend().setLocation(p.x, esp.getY());
                if (!z) {
                    return LiniuVertical;
                }
            }
            path.lastBend().setLocation(esp.getX(), p.y);
        }
        return LiniuVertical;
    }

    /**
     * Resets NaN end points to the origin and removes bends with NaN coordinates.
     */
    private static void repairNaN(EdgeRealizer path) {
        // NaN end points are reset to Point.ORIGIN and bends with a NaN coordinate are removed, so
        // straightenPath works only with real numbers.
        boolean z = NodeRealizer.stopIteration;
        Point p = path.getSourcePoint();
        if (Double.isNaN(p.getX()) || Double.isNaN(p.getY())) {
            path.setSourcePoint(Point.ORIGIN);
        }

        if (path.bendCount() > 0) {
            BendCursor nc = path.bends();
            while (nc.ok()) {
                Bend bend = nc.bend();
                if (Double.isNaN(bend.getX()) || Double.isNaN(bend.getY())) {
                    path.removeBend(bend);

                }
                nc.next();
                if (z) {
                    break;
                }
            }
        }
        p = path.getTargetPoint();
        if (Double.isNaN(p.getX()) || Double.isNaN(p.getY())) {
            path.setTargetPoint(Point.ORIGIN);
        }
    }

    /**
     * Removes bends that coincide with their predecessor from the given path
     * and returns the new number of points.
     */
    public static int trimPath(EdgeRealizer path, int pathCount) {
        // Same guard as straightenPath; the count passed in is returned unchanged.
        boolean z = NodeRealizer.stopIteration;
        if (path.getFixedBendCount() > 0 || path.getEdge() == null || path.getEdge().getGraph() == null) {
            return pathCount;
        }


        int i = 1;
        int count;
        while (true) {
            // A bend equal to the point before it is removed, and i steps back so the point that
            // moves into its place is compared too. Example: source (0, 0) and first bend (0, 0)
            // remove that bend.
            if (i < pathCount - 1) {
                Point p0 = pointAt(path, i);
                Point p1 = pointAt(path, i - 1);
                count = samePoint(p0, p1) ? 1 : 0;
                if (z) {
                    break;
                }
                if (count != 0) {
                    path.removeBend(path.getBend(i - 1));

                    pathCount--;
                    i--;
                }
                i++;
                if (!z) {
                    continue;
                }
            }
            count = pathCount;
            break;
        }

        // A target equal to the last bend removes that bend: with 4 points, index 4 - 1 - 2 = 1 is
        // the last of the two bends.
        if (count > 2) {
            Point p0 = pointAt(path, pathCount - 1);
            Point p1 = pointAt(path, pathCount - 2);
            if (samePoint(p0, p1)) {
                path.removeBend(path.getBend(pathCount - 1 - 2));

                pathCount--;
            }
        }
        return pathCount;
    }

    /**
     * Called for each moved bend after editing has finished.
     */
    protected void onSegmentMoved(Bend t, double ox, double oy) {
    }

    /**
     * Removes any superfluous bends from the given path.
     */
    protected void removeSuperfluousBends(EdgeRealizer path) {
        // Same guard as straightenPath.
        boolean z = NodeRealizer.stopIteration;
        if (path.getFixedBendCount() > 0 || path.getEdge() == null || path.getEdge().getGraph() == null) {
            return;
        }

        // Bends equal to the source point are removed from the front one at a time; the loop
        // restarts after each removal.
        while (true) {
            int count = 0;
            boolean checkTail;
            // remove bends at the source point
            if (path.bendCount() > 0) {
                Point p0 = pointAt(path, 0);
                Point p1 = pointAt(path, 1);
                count = samePoint(p0, p1) ? 1 : 0;
                if (!z) {
                    if (count != 0) {
                        path.removeBend(path.firstBend());
                        if (!z) {
                            continue;
                        }
                    }
                    checkTail = false;
                } else {
                    checkTail = true;
                }
            } else {
                checkTail = false;
            }
            while (true) {
                if (checkTail) {
                    int start;
                    // remove bends at the target point
                    if (count > 0) {
                        // Bends equal to the target point are removed from the back, recounting
                        // before each check.
                        Point p0 = pointAt(path, path.bendCount());
                        Point p1 = pointAt(path, path.bendCount() + 1);
                        start = samePoint(p0, p1) ? 1 : 0;
                        if (!z) {
                            if (start != 0) {
                                path.removeBend(path.lastBend());
                                if (!z) {
                                    checkTail = false;
                                    continue;
                                }
                            }
                            start = 1;
                        }
                    } else {
                        start = 1;
                    }
                    // remove pairs of coinciding bends
                    int i = start;
                    // Two neighbouring bends at the same location are both removed, such as
                    // duplicates inserted at press time that the drag left together; i steps back
                    // so the new neighbours are compared.
                    while (i < path.bendCount()) {
                        Point p0 = pointAt(path, i);
                        Point p1 = pointAt(path, i + 1);
                        if (samePoint(p0, p1)) {
                            path.removeBend(path.getBend(i));
                            path.removeBend(path.getBend(i - 1));
                            i--;
                        }
                        i++;
                        if (z) {
                            break;
                        }
                    }
                    return;
                }
                // The first pass of this loop records the bend count and then turns to the tail
                // checks.
                count = path.bendCount();
                checkTail = true;
            }
        }
    }

    /**
     * Applies {@link #commitPath(EdgeRealizer)} to the paths of the given edges.
     */
    static void refreshPaths(Graph graph, Collection edges) {
        boolean z = NodeRealizer.stopIteration;
        // Each edge's realizer is looked up in the given graph and passed to commitPath.
        for (Iterator eIt = edges.iterator(); eIt.hasNext(); ) {
            GraphEdge edge = (GraphEdge) eIt.next();
            commitPath(graph.getRealizer(edge));
            if (z) {
                break;
            }
        }
    }

    /**
     * Removes bends lying inside the end nodes of the given path and moves
     * the end points of the edge to them.
     */
    static void commitPath(EdgeRealizer aPath) {
        Graph graph = aPath.getGraph();
        // Paths without bends, or whose edge is not in a graph, are left unchanged.
        if (aPath.bendCount() <= 0 || aPath.getEdge() == null || aPath.getEdge().getGraph() == null) {
            return;
        }

        GraphEdge aEdge = aPath.getEdge();
        NodeRealizer sp = aPath.getSourceNode();
        // While a non-fixed bend lies inside the source node, the source point moves onto it and
        // the bend is removed. Example: a first bend at (15, 20) inside the node becomes the new
        // source point.
        while (aPath.bendCount() > aPath.getFixedBendCount() && sp.contains(aPath.firstBend().getX(), aPath.firstBend().getY())) {
            graph.setSourcePoint(aEdge, aPath.firstBend().getLocation());
            if (aPath.removeBend(aPath.firstBend()) == null) {
                // A failed removal stops the loop, so it cannot spin on the same bend.
                break;
            }
        }

        NodeRealizer tp = aPath.getTargetNode();
        do {
            // The target side works the same from the last bend, stopping at the fixed bends or at
            // the first bend outside the node.
            if (aPath.bendCount() <= aPath.getFixedBendCount() || !tp.contains(aPath.lastBend().getX(), aPath.lastBend().getY())) {
                return;
            }
            graph.setTargetPoint(aEdge, aPath.lastBend().getLocation());
        } while (null != aPath.removeBend(aPath.lastBend()));
    }

    private static boolean samePoint(Point p1, Point p2) {
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0.
        return p1 == p2 || (Double.compare(p1.getX(), p2.getX()) == 0 && Double.compare(p1.getY(), p2.getY()) == 0);
    }

    /**
     * Moves the graph listener of a running edit from the view's old graph to its new one.
     */
    public void detachGraph(Graph graph) {
        // Only removes the running edit's listener from the given graph; nothing happens when no
        // edit is running.
        if (this.modeListener != null) {
            graph.removeGraphListener(this.modeListener);
        }
    }

    public void attachGraph(Graph graph) {
        // Re-adds the running edit's listener to the given graph; a null graph is ignored.
        if (this.modeListener != null && graph != null) {
            graph.addGraphListener(this.modeListener);
        }
    }

    /**
     * Static accessors let code in this package read and change private edit state without an
     * instance method.
     */
    static GraphListener getModeListener(OrthogonalEditMode mode) {
        return mode.modeListener;
    }

    static GraphListener setModeListener(OrthogonalEditMode mode, GraphListener listener) {
        // Returns the listener it stores, so the caller can use the result directly.
        mode.modeListener = listener;
        return listener;
    }

    static MoveBounds getGridSnapper(OrthogonalEditMode mode) {
        // Exposes the bounds of the current edit, or of the last one when idle.
        return mode.grid;
    }

    static EdgeRealizer peekEditedPath(OrthogonalEditMode mode) {
        return mode.editedPath;
    }

    static void finishEditingOf(OrthogonalEditMode mode) {
        mode.finishEditing();
    }

    static Point getPressPoint(OrthogonalEditMode mode) {
        return mode.pressPoint;
    }
}
