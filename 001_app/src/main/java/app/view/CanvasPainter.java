/*
 * Paints a graph's nodes or edges through pluggable ItemPainters and skips items whose realizers
 * lie outside the current clip. paintNodes and paintEdges each create a pass object (NodePaintPass
 * or EdgePaintPass) and share paintItems. paintItems takes its ItemPainter from the pass, iterates
 * the items that painter supplies, and hands each visible edge or node realizer to the pass. When
 * a user object is set, each item is painted while that object's monitor is held; otherwise no
 * lock is taken. The protected paint, sloppy paint, visibility and key methods are override
 * points.
 */
package app.view;

import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

public class CanvasPainter implements GraphPainter {
    private ItemPainter nodePainter;
    private ItemPainter edgePainter;
    private Object userObject;

    /**
     * Defaults node and edge painting to two separate DefaultItemPainter instances.
     */
    public CanvasPainter() {
        this(new DefaultItemPainter(), new DefaultItemPainter());
    }

    public CanvasPainter(final ItemPainter nodePainter, final ItemPainter edgePainter) {
        this.nodePainter = nodePainter;
        this.edgePainter = edgePainter;
    }

    public ItemPainter getNodePainter() {
        return this.nodePainter;
    }

    /**
     * Rejects null with IllegalArgumentException, so a painter installed through this setter is
     * never null.
     */
    public void setNodePainter(final ItemPainter painter) {
        if (painter == null) {
            throw new IllegalArgumentException("null");
        } else {
            this.nodePainter = painter;
        }
    }

    public ItemPainter getEdgePainter() {
        return this.edgePainter;
    }

    public void setEdgePainter(final ItemPainter painter) {
        if (painter == null) {
            throw new IllegalArgumentException("null");
        } else {
            this.edgePainter = painter;
        }
    }

    public void paintNodes(final Graphics2D g, final Graph graph) {
        this.paintItems(g, graph, new NodePaintPass(this, null));
    }

    public void paintEdges(final Graphics2D g, final Graph graph) {
        this.paintItems(g, graph, new EdgePaintPass(this, null));
    }

    private void paintItems(final Graphics2D g, final Graph graph, final PaintPass pass) {
        boolean halted = NodeRealizer.halted;
        // With no clip on the Graphics2D, the graph's whole bounding box serves as the clip, so
        // every item intersecting it counts as visible.
        Rectangle clip = g.getClipBounds();
        if (clip == null) {
            clip = graph.getBoundingBox();
        }

        ItemPainter painter = pass.getPainter();
        if (!this.hasUserObject()) {
            // The iterator may yield GraphEdge and GraphNode items, which are dispatched by
            // runtime type; items of any other type are skipped.
            Iterator iterator = painter.itemIterator(graph, 3);

            while(true) {
                if (!iterator.hasNext()) {
                    return;
                }

                Object item = iterator.next();
                if (item instanceof GraphEdge) {
                    EdgeRealizer edgeElement = graph.getRealizer((GraphEdge)item);
                    if (!this.isVisible(edgeElement, clip)) {
                        continue;
                    }
                    pass.paint(g, edgeElement);
                    if (!halted) {
                        continue;
                    }
                }

                if (item instanceof GraphNode) {
                    NodeRealizer nodeElement = graph.getRealizer((GraphNode)item);
                    if (this.isVisible(nodeElement, clip)) {
                        pass.paint(g, nodeElement);
                        if (halted) {
                            break;
                        }
                    }
                }
            }
        }

        Iterator iterator = painter.itemIterator(graph, 3);

        // With a user object set, painting is synchronized on it instead of on each item.
        while(iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof GraphEdge) {
                GraphEdge edge = (GraphEdge)item;
                EdgeRealizer edgeElement = graph.getRealizer(edge);
                // resolveKey returns the user object whenever it is set, so all items lock one
                // shared monitor; it falls back to the item itself only when the user object is
                // null.
                synchronized(this.resolveKey(edge)) {
                    if (this.isVisible(edgeElement, clip)) {
                        pass.paint(g, edgeElement);
                    }
                    continue;
                }
            }

            if (item instanceof GraphNode) {
                GraphNode node = (GraphNode)item;
                NodeRealizer nodeElement = graph.getRealizer(node);
                synchronized(this.resolveKey(node)) {
                    if (this.isVisible(nodeElement, clip)) {
                        pass.paint(g, nodeElement);
                    }
                }
            }
        }
    }

    protected void paintEdge(final Graphics2D g, final EdgeRealizer edgeElement) {
        edgeElement.paint(g);
    }

    protected void paintNode(final Graphics2D g, final NodeRealizer nodeElement) {
        nodeElement.paint(g);
    }

    protected void paintEdgeSloppy(final Graphics2D g, final EdgeRealizer edgeElement) {
        edgeElement.paintSloppy(g);
    }

    protected void paintNodeSloppy(final Graphics2D g, final NodeRealizer nodeElement) {
        nodeElement.paintSloppy(g);
    }

    protected boolean isVisible(final NodeRealizer nodeElement, final Rectangle2D clip) {
        // Reuses the scratch rectangle from SharedGeometry instead of allocating one. Only width
        // and height are reset to -1 before the realizer adds its bounds, and the result is
        // whether those bounds overlap the clip.
        java.awt.geom.Rectangle2D.Double bounds = SharedGeometry.getInstance().scratchRect;
        bounds.height = -1.0D;
        bounds.width = -1.0D;
        nodeElement.addBoundsTo(bounds);
        return bounds.intersects(clip.getX(), clip.getY(), clip.getWidth(), clip.getHeight());
    }

    /**
     * Edges delegate the clip test to the realizer's own intersects instead of to a bounds
     * rectangle.
     */
    protected boolean isVisible(final EdgeRealizer edgeElement, final Rectangle2D clip) {
        return edgeElement.intersects(clip);
    }

    public Object getUserObject() {
        return this.userObject;
    }

    public void setUserObject(final Object userObject) {
        this.userObject = userObject;
    }

    protected boolean hasUserObject() {
        return this.getUserObject() != null;
    }

    /**
     * Gives paintItems the monitor for this edge: the user object when one is set, otherwise the
     * edge itself.
     */
    protected Object resolveKey(final GraphEdge edge) {
        Object key;
        return (key = this.getUserObject()) == null ? edge : key;
    }

    protected Object resolveKey(final GraphNode node) {
        Object key;
        return (key = this.getUserObject()) == null ? node : key;
    }
}
