/*
 * Paints a Graph's nodes and edges in the order given by one of two DefaultElementOrder objects,
 * skipping any element outside the clip widened by the margin. Full painting uses the primary
 * order and sloppy painting the secondary, but the primary's layered flag alone decides layering
 * for both. When layered, each element gets a nesting depth from the node hierarchy, and
 * beginLayer and endLayer bracket each run of equal depth. When user data is set it acts as a lock
 * held while each element is tested and painted. An optional SpatialIndex is filled with the
 * visible edges before a full paint and published through a rendering hint that getIndexFor reads.
 */
package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import app.reflect.GraphCursor;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.view.hierarchy.NodeHierarchy;

public class LayeredRenderer implements GraphRenderer {
    /**
     * Element order used by paint.
     */
    private final DefaultElementOrder primary;
    /**
     * Element order used by paintSloppy.
     */
    private final DefaultElementOrder secondary;
    /**
     * Distance added on every side of the clip before the visibility tests; 10 unless changed.
     */
    private int margin;
    /**
     * When non-null, cleared and refilled on every paint call; paintSloppy does not touch it.
     */
    private SpatialIndex overlay;
    private Object userData;

    public ElementOrder getPrimary() {
        return this.primary;
    }

    public ElementOrder getSecondary() {
        return this.secondary;
    }

    public boolean isPrimaryActive() {
        return this.primary.isLayered();
    }

    /**
     * Sets enabled on both orders, while isPrimaryEnabled reads only the primary's flag.
     */
    public void setActive(boolean active) {
        this.primary.setEnabled(active);
        this.secondary.setEnabled(active);
    }

    public void setPrimaryActive(boolean active) {
        this.primary.setVisible(active);
    }

    public boolean isPrimaryVisible() {
        return this.primary.isVisible();
    }

    public SpatialIndex getOverlay() {
        return this.overlay;
    }

    public void setOverlay(SpatialIndex overlay) {
        this.overlay = overlay;
    }

    /**
     * Sets the layered flag on both orders; isPrimaryActive reads the primary's copy, and that
     * flag chooses the layered painting path.
     */
    public void setVisible(boolean visible) {
        this.primary.setLayered(visible);
        this.secondary.setLayered(visible);
    }

    /**
     * Returns the primary's ordered flag, which setSecondaryVisible writes.
     */
    public boolean isVisible() {
        return this.primary.isOrdered();
    }

    public void setSecondaryVisible(boolean visible) {
        this.primary.setOrdered(visible);
        this.secondary.setOrdered(visible);
    }

    public boolean isPrimaryEnabled() {
        return this.primary.isEnabled();
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getMargin() {
        return this.margin;
    }

    public void setSecondaryEnabled(boolean enabled) {
        this.secondary.setSorted(enabled);
    }

    public boolean isSecondaryEnabled() {
        return this.secondary.isSorted();
    }

    public void paint(Graphics2D gfx, Graph view) {
        // AWT returns a new Rectangle here, or null when no clip is set, in which case the graph's
        // bounding box is used instead.
        Rectangle clip = gfx.getClipBounds();
        if (clip == null) {
            clip = view.getBoundingBox();
        }
        // Widens the clip on every side: a margin of 10 turns (0, 0, 100, 50) into (-10, -10, 120,
        // 70).
        clip.x -= this.margin;
        clip.y -= this.margin;
        clip.width += 2 * this.margin;
        clip.height += 2 * this.margin;
        SpatialIndex overlay = this.overlay;
        Object oldHint = null;
        if (overlay != null) {
            // fillOverlay widens this already widened clip by the margin once more for the index
            // bounds.
            fillOverlay(overlay, view, clip);
            // The previous hint is saved so it can be put back once painting ends; while painting,
            // getIndexFor reads this hint to find the index.
            oldHint = gfx.getRenderingHint(RenderHints.EDGE_INDEX);
            gfx.setRenderingHint(RenderHints.EDGE_INDEX, RenderHints.createHint(view, overlay));
        }
        paintElements(view, gfx, clip, false);
        if (overlay != null) {
            gfx.setRenderingHint(RenderHints.EDGE_INDEX, oldHint);
        }
    }

    private void paintElements(Graph view, Graphics2D gfx, Rectangle clip, boolean sloppy) {
        // Read once so that every branch of this call sees the same value.
        boolean assertF = NodeRealizer.flowFlag;
        // The sloppy flag chooses both the element order and the painter classes below.
        ElementOrder source = sloppy ? this.getSecondary() : this.getPrimary();
        if (this.isPrimaryActive()) {
            ElementPainter painter;
            choosePainter:
            {
                if (sloppy) {
                    painter = new ShapePainterB(this, null);
                    if (!assertF) {
                        break choosePainter;
                    }
                }
                painter = new NodePainterAdapter(this, null);
            }
            // Without user data, elements are painted with no lock held.
            if (!this.hasUserData()) {
                // -1 means no layer is open yet, so the first painted element opens a layer
                // without closing one first.
                int lastLayer = -1;
                // Both branches ask the order for the same element kind code.
                Iterator it = source.elements(view, 3);
                while (true) {
                    int state;
                    if (it.hasNext()) {
                        Object elem = it.next();
                        // 1 marks an edge and 0 a node; once the iterator is exhausted, state
                        // takes lastLayer instead, to decide whether one layer is still open.
                        state = elem instanceof GraphEdge ? 1 : 0;
                        if (!assertF) {
                            if (state != 0) {
                                GraphEdge edge = (GraphEdge) elem;
                                EdgeRealizer eg = view.getRealizer(edge);
                                // Edges outside the clip are skipped and leave the layer tracking
                                // unchanged.
                                if (!this.isEdgeInClip(eg, clip)) {
                                    continue;
                                }
                                int layer = this.getLayer(view, edge);
                                // the begin/end hooks run whenever the layer changes
                                if (layer != lastLayer) {
                                    if (lastLayer > -1) {
                                        this.endLayer(gfx, lastLayer, sloppy);
                                    }
                                    // Painted elements at depths 1, 1, 2, 1 give begin 1, paint,
                                    // paint, end 1, begin 2, paint, end 2, begin 1, paint, and
                                    // then the final end 1 below.
                                    this.beginLayer(gfx, layer, sloppy);
                                }
                                painter.paintEdge(gfx, layer, eg);
                                lastLayer = layer;
                                if (!assertF) {
                                    continue;
                                }
                            }
                            if (!(elem instanceof GraphNode)) {
                                continue;
                            }
                            GraphNode node = (GraphNode) elem;
                            NodeRealizer en = view.getRealizer(node);
                            if (!this.isNodeInClip(en, clip)) {
                                continue;
                            }
                            int layer = this.getLayer(view, node);
                            if (layer != lastLayer) {
                                if (lastLayer > -1) {
                                    this.endLayer(gfx, lastLayer, sloppy);
                                }
                                this.beginLayer(gfx, layer, sloppy);
                            }
                            painter.paintNode(gfx, layer, en);
                            lastLayer = layer;
                            if (!assertF) {
                                continue;
                            }
                            state = lastLayer;
                        }
                    } else {
                        state = lastLayer;
                    }
                    // A layer is still open only if at least one element was painted, so endLayer
                    // is never called without a matching beginLayer.
                    if (state > -1) {
                        this.endLayer(gfx, lastLayer, sloppy);
                        if (assertF) {
                            break;
                        }
                    }
                    return;
                }
            }
            // with user data set, each element is painted while holding its lock
            int lastLayer = -1;
            Iterator it = source.elements(view, 3);
            int state;
            while (true) {
                if (!it.hasNext()) {
                    state = lastLayer;
                    break;
                }
                Object elem = it.next();
                state = elem instanceof GraphEdge ? 1 : 0;
                if (assertF) {
                    break;
                }
                if (state != 0) {
                    GraphEdge edge = (GraphEdge) elem;
                    EdgeRealizer eg = view.getRealizer(edge);
                    // This branch runs only when user data is set, so every element locks on that
                    // same object, held through the clip test, the depth lookup and painting.
                    synchronized (this.getEdgeLock(edge)) {
                        if (this.isEdgeInClip(eg, clip)) {
                            int thisLayer = this.getLayer(view, edge);
                            if (thisLayer != lastLayer) {
                                if (lastLayer > -1) {
                                    this.endLayer(gfx, lastLayer, sloppy);
                                }
                                this.beginLayer(gfx, thisLayer, sloppy);
                            }
                            painter.paintEdge(gfx, thisLayer, eg);
                            lastLayer = thisLayer;
                        }
                        // Leaving the synchronized block through continue releases the lock before
                        // the next element.
                        continue;
                    }
                }
                if (elem instanceof GraphNode) {
                    GraphNode node = (GraphNode) elem;
                    NodeRealizer en = view.getRealizer(node);
                    synchronized (this.getNodeLock(node)) {
                        if (this.isNodeInClip(en, clip)) {
                            int thisLayer = this.getLayer(view, node);
                            if (thisLayer != lastLayer) {
                                if (lastLayer > -1) {
                                    this.endLayer(gfx, lastLayer, sloppy);
                                }
                                this.beginLayer(gfx, thisLayer, sloppy);
                            }
                            painter.paintNode(gfx, thisLayer, en);
                            lastLayer = thisLayer;
                        }
                    }
                }
            }
            // Closes the last open layer, if any element was painted.
            if (state > -1) {
                this.endLayer(gfx, lastLayer, sloppy);
            }
            return;
        }
        // Without layering, painters get -1 as the layer, since no depths are computed and
        // beginLayer and endLayer are never called.
        ElementPainter painter;
        choosePlainPainter:
        {
            if (sloppy) {
                painter = new ShapePainterA(this, null);
                if (!assertF) {
                    break choosePlainPainter;
                }
            }
            painter = new DirectPainter(this, null);
        }
        if (!this.hasUserData()) {
            Iterator it = source.elements(view, 3);
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                Object elem = it.next();
                if (elem instanceof GraphEdge) {
                    EdgeRealizer eg = view.getRealizer((GraphEdge) elem);
                    if (!this.isEdgeInClip(eg, clip)) {
                        continue;
                    }
                    painter.paintEdge(gfx, -1, eg);
                    if (!assertF) {
                        continue;
                    }
                }
                if (elem instanceof GraphNode) {
                    NodeRealizer en = view.getRealizer((GraphNode) elem);
                    if (this.isNodeInClip(en, clip)) {
                        painter.paintNode(gfx, -1, en);
                        if (assertF) {
                            break;
                        }
                    }
                }
            }
        }
        // Reached only when user data is set, so each element is tested and painted while holding
        // that object's lock.
        Iterator it = source.elements(view, 3);
        while (it.hasNext()) {
            Object elem = it.next();
            if (elem instanceof GraphEdge) {
                GraphEdge edge = (GraphEdge) elem;
                EdgeRealizer eg = view.getRealizer(edge);
                synchronized (this.getEdgeLock(edge)) {
                    if (this.isEdgeInClip(eg, clip)) {
                        painter.paintEdge(gfx, -1, eg);
                    }
                    continue;
                }
            }
            if (elem instanceof GraphNode) {
                GraphNode node = (GraphNode) elem;
                NodeRealizer en = view.getRealizer(node);
                synchronized (this.getNodeLock(node)) {
                    if (this.isNodeInClip(en, clip)) {
                        painter.paintNode(gfx, -1, en);
                    }
                }
            }
        }
    }

    /**
     * Hooks that do nothing by default. In layered painting, each beginLayer is paired with an
     * endLayer for the same layer and sloppy flag before the next beginLayer.
     */
    protected void beginLayer(Graphics2D gfx, int layer, boolean sloppy) {
    }

    protected void endLayer(Graphics2D gfx, int layer, boolean sloppy) {
    }

    /**
     * This and the three layered methods below ignore the layer and forward to paintNode,
     * paintEdge and their sloppy versions.
     */
    protected void paintLayeredNode(Graphics2D gfx, int layer, NodeRealizer en) {
        this.paintNode(gfx, en);
    }

    protected void paintLayeredEdge(Graphics2D gfx, int layer, EdgeRealizer eg) {
        this.paintEdge(gfx, eg);
    }

    protected void paintLayeredNodeSloppy(Graphics2D gfx, int layer, NodeRealizer en) {
        this.paintNodeSloppy(gfx, en);
    }

    protected void paintLayeredEdgeSloppy(Graphics2D gfx, int layer, EdgeRealizer eg) {
        this.paintEdgeSloppy(gfx, eg);
    }

    /**
     * An edge takes the deeper of its two end nodes: depths 1 and 3 give 3.
     */
    protected int getLayer(Graph view, GraphEdge edge) {
        int src = this.getLayer(view, edge.source());
        int tgt = this.getLayer(view, edge.target());
        return Math.max(src, tgt);
    }

    // Counts the parent levels up to the first parent that lives in another graph.
    protected int getLayer(Graph view, GraphNode start) {
        boolean assertF = NodeRealizer.flowFlag;
        int result = 0;
        GraphNode current = start;
        NodeHierarchy hierarchy = view.getHierarchy();
        if (hierarchy != null) {
            // Each step counts one level and stops at a parent that lies in another graph. A node
            // with no parent returns 1; a node whose parent has no parent and lies in the same
            // graph returns 2. A node whose parent lies in another graph returns 0, and so does
            // any node when the view has no hierarchy.
            while (current != null) {
                GraphNode next = hierarchy.getParent(current);
                if (next == null || next.getGraph() == current.getGraph()) {
                    current = next;
                    ++result;
                    if (!assertF) continue;
                }
                break;
            }
        }
        return result;
    }

    protected void fillOverlay(SpatialIndex overlay, Graph view, Rectangle2D clip) {
        boolean assertF = NodeRealizer.flowFlag;
        overlay.clear();
        // With margin 10 and a graphics clip starting at x 0, paint passes a clip starting at -10
        // and the index bounds start at -20.
        overlay.setBounds(clip.getMinX() - (double)this.margin, clip.getMinY() - (double)this.margin, clip.getMaxX() + (double)this.margin, clip.getMaxY() + (double)this.margin);
        // When getGridSize returns 0, no edges are added, though the bounds were already reset.
        if (overlay.getGridSize() == 0) {
            return;
        }
        GraphCursor cursor = view.edges();
        while (cursor.isValid()) {
            EdgeRealizer eg = view.getRealizer(cursor.currentEdge());
            // Only edges that cross the clip go into the index.
            if (this.isEdgeInClip(eg, clip)) {
                eg.addTo(overlay);
            }
            cursor.next();
            if (!assertF) continue;
            break;
        }
    }

    /**
     * Returns the index that paint published, but only when the hint was made for the same graph
     * as this edge. Returns null for a null realizer, a realizer without an edge, a missing hint
     * or a hint for another graph.
     */
    public static SpatialIndex getIndexFor(EdgeRealizer eg, Graphics2D gfx) {
        SpatialIndex index = null;
        if (eg != null && eg.getEdge() != null) {
            IndexHint info = (IndexHint)gfx.getRenderingHint(RenderHints.EDGE_INDEX);
            if (info != null && info.getGraph() == eg.getEdge().getGraph()) {
                index = info.getIndex();
            }
        }
        return index;
    }

    public void setSecondaryActive(boolean active) {
        this.secondary.setVisible(active);
    }

    public boolean isSecondaryVisible() {
        return this.secondary.isVisible();
    }

    protected boolean isNodeInClip(NodeRealizer en, Rectangle2D clip) {
        // One shared rectangle is reused, so no new object is made for each node.
        Rectangle2D.Double bounds = SharedGeometry.getInstance().tempRect;
        // A negative width and height mark the rectangle as holding no bounds, so nothing from the
        // previous call carries over.
        bounds.height = -1.0;
        bounds.width = -1.0;
        en.addBoundsTo(bounds);
        return bounds.intersects(clip.getX(), clip.getY(), clip.getWidth(), clip.getHeight());
    }

    protected boolean isEdgeInClip(EdgeRealizer eg, Rectangle2D clip) {
        return eg.intersects(clip);
    }

    /**
     * Widens the clip the same way paint does, but fills no index, sets no hint and paints from
     * the secondary order.
     */
    public void paintSloppy(Graphics2D gfx, Graph view) {
        Rectangle clip = gfx.getClipBounds();
        if (clip == null) {
            clip = view.getBoundingBox();
        }
        clip.x -= this.margin;
        clip.y -= this.margin;
        clip.width += 2 * this.margin;
        clip.height += 2 * this.margin;
        this.paintElements(view, gfx, clip, true);
    }

    /**
     * Default painting asks the realizer to paint itself; paintEdge and the sloppy methods below
     * do the same.
     */
    protected void paintNode(Graphics2D gfx, NodeRealizer en) {
        en.paint(gfx);
    }

    protected void paintEdge(Graphics2D gfx, EdgeRealizer eg) {
        eg.paint(gfx);
    }

    protected void paintNodeSloppy(Graphics2D gfx, NodeRealizer en) {
        en.paintSloppy(gfx);
    }

    protected void paintEdgeSloppy(Graphics2D gfx, EdgeRealizer eg) {
        eg.paintSloppy(gfx);
    }

    public Object getUserData() {
        return this.userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * Selects the locking branches in paintElements.
     */
    protected boolean hasUserData() {
        return this.getUserData() != null;
    }

    // The user data, when set, serves as the shared lock; otherwise the element itself.
    protected Object getEdgeLock(GraphEdge edge) {
        Object lock = this.getUserData();
        if (lock == null) {
            lock = edge;
        }
        return lock;
    }

    /**
     * Same rule as getEdgeLock: the user data if set, otherwise the node itself.
     */
    protected Object getNodeLock(GraphNode node) {
        Object lock = this.getUserData();
        if (lock == null) {
            lock = node;
        }
        return lock;
    }

    /**
     * Both orders receive this renderer in their constructors.
     */
    public LayeredRenderer() {
        this.margin = 10;
        this.primary = new DefaultElementOrder(this);
        this.secondary = new DefaultElementOrder(this);
    }
}
