/*
 * Records and restores the bounding boxes of the group nodes around an edited node, and marks
 * nodes, edges and labels for refresh or redraw. captureBounds stores the bounding box of each
 * ancestor of a node in an insertion-ordered map. restoreBounds is meant to follow it on the same
 * graph: for each recorded ancestor with a group feature, it sets border insets that make the
 * group's minimal bounds grow back to the recorded box. clear drops the snapshot. The other
 * methods either call graph.refresh on a node with its ancestors or on one edge, or move realizers
 * to layer 0 and then fire an update on the figure.
 */
package app.view;

import app.geom.Insets;
import app.reflect.EdgeList;
import app.reflect.GraphCursor;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.view.hierarchy.GroupFeature;
import app.view.hierarchy.NodeHierarchy;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class BoundsSnapshot {
    /**
     * Maps each ancestor to the Rectangle2D captured for it, nearest parent first; null when the
     * node had no parent, the graph had no hierarchy, or after clear.
     */
    private Map bounds;

    void captureBounds(final Graph graph, final GraphNode node) {
        boolean halted = NodeRealizer.halted;
        // Reset first so that a capture which finds no parent leaves no stale snapshot for
        // restoreBounds to apply.
        this.bounds = null;
        NodeHierarchy hierarchy = graph.getHierarchy();
        if (hierarchy != null) {
            GraphNode parent = hierarchy.getParent(node);

            do {
                if (parent == null) {
                    return;
                }

                if (this.bounds == null) {
                    this.bounds = new LinkedHashMap();
                }

                // The box is stored as getBoundingBox returns it; restoreBounds later treats it as
                // the area the group must keep covering.
                this.bounds.put(parent, graph.getRealizer(parent).getBoundingBox());
                parent = hierarchy.getParent(parent);
            } while(!halted);

        }
    }

    void restoreBounds(final Graph graph) {
        boolean halted = NodeRealizer.halted;
        if (this.bounds != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.bounds.entrySet()) {
                // Ancestors whose realizer has no group feature are skipped and keep their current
                // insets.
                GroupFeature group = graph.getRealizer((GraphNode)entry.getKey()).getGroupFeature();
                if (group != null) {
                    Rectangle2D captured = (Rectangle2D)entry.getValue();
                    Rectangle2D minimal = group.getMinimalBounds();
                    // Grow the insets so the group keeps covering its captured bounds.
                    double left = Math.max(0.0D, minimal.getX() - captured.getX());
                    double top = Math.max(0.0D, minimal.getY() - captured.getY());
                    double right = Math.max(0.0D, captured.getMaxX() - minimal.getMaxX());
                    double bottom = Math.max(0.0D, captured.getMaxY() - minimal.getMaxY());
                    // Example: minimal bounds spanning x 10 to 50 and a captured box spanning x 0
                    // to 60 give left 10 and right 10. A side where the minimal bounds already
                    // reach beyond the captured box gets 0, so an inset is never negative.
                    group.setBorderInsets(new Insets(top, left, bottom, right));
                    if (halted) {
                        return;
                    }
                }
            }
        }

    }

    void clear() {
        this.bounds = null;
    }

    /**
     * Builds a NodeList that starts with the node and then adds its ancestors up to the root, then
     * refreshes them all in one graph.refresh call.
     */
    void collectAncestors(final Graph graph, final GraphNode node) {
        boolean halted = NodeRealizer.halted;
        NodeList nodes = new NodeList(node);
        NodeHierarchy hierarchy = graph.getHierarchy();
        if (hierarchy != null) {
            GraphNode parent = hierarchy.getParent(node);

            do {
                if (parent == null) {
                    break;
                }

                nodes.add(parent);
                parent = hierarchy.getParent(parent);
                if (halted) {
                    return;
                }
            } while(!halted);

        }

        graph.refresh(nodes.nodes());
    }

    /**
     * Refreshes a single edge through the same graph.refresh path, wrapped in a one-element
     * EdgeList.
     */
    void collectEdge(final Graph graph, final GraphEdge edge) {
        graph.refresh(new EdgeList(edge).edges());
    }

    /**
     * Routes a label to its owner: a node label redraws its node and an edge label its edge; other
     * LabelItem kinds do nothing.
     */
    void addItem(final Figure figure, final LabelItem item) {
        if (item instanceof NodeLabel) {
            this.addNode(figure, ((NodeLabel)item).getNode());
            if (!NodeRealizer.halted) {
                return;
            }
        }

        if (item instanceof EdgeLabel) {
            this.addEdge(figure, ((EdgeLabel)item).getEdge());
        }

    }

    void addNode(final Figure figure, final GraphNode node) {
        this.refreshCursors(figure, (new NodeList(node)).nodes(), null);
    }

    void addEdge(final Figure figure, final GraphEdge edge) {
        this.refreshCursors(figure, null, (new EdgeList(edge)).edges());
    }

    /**
     * Sets the graph to layer 1. Then it moves to layer 0 the realizer of each given node, plus
     * the ancestors of those nodes when a hierarchy exists, followed by each given edge's
     * realizer. Either cursor may be null or already exhausted. It finishes by firing an update on
     * the figure.
     */
    void refreshCursors(final Figure figure, NodeCursor nodes, GraphCursor edges) {
        boolean halted = NodeRealizer.halted;
        Graph graph = figure.getGraph();
        graph.setLayer((byte)1);
        nodePart: {
            if (nodes != null && nodes.isValid()) {
                NodeHierarchy hierarchy = graph.getHierarchy();
                // Without a hierarchy, only the listed nodes themselves are relayered, and control
                // then jumps past the node part.
                if (hierarchy == null) {
                    do {
                        if (!nodes.isValid()) {
                            break nodePart;
                        }

                        graph.getRealizer(nodes.node()).setLayer((byte)0);
                        nodes.moveNext();
                        if (halted) {
                            return;
                        }
                    } while(!halted);
                }

                // The visited set stops each upward walk at the first node already handled, so a
                // shared ancestor is relayered only once. Seeding it with null ends the walk once
                // getParent reaches past the root.
                HashSet visited = new HashSet();
                visited.add(null);

                while(nodes.isValid()) {
                    GraphNode node = nodes.node();
                    while (true) {
                        if (visited.add(node)) {
                            graph.getRealizer(node).setLayer((byte)0);
                            node = hierarchy.getParent(node);
                            if (halted) {
                                break;
                            }
                            if (!halted) {
                                continue;
                            }
                        }

                        nodes.moveNext();
                        break;
                    }

                    if (halted) {
                        break;
                    }
                }
            }
        }

        if (edges != null && edges.isValid()) {
            do {
                if (!edges.isValid()) {
                    break;
                }

                graph.getRealizer(edges.edge()).setLayer((byte)0);
                edges.moveNext();
                if (halted) {
                    return;
                }
            } while(!halted);

        }

        figure.fireUpdate(3);
    }
}
