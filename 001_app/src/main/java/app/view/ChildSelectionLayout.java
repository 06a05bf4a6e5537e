/*
 * Copies the edges in the inherited edges set into a target graph, optionally together with the
 * group structure around them. When includeChildren is on and the source graph has a hierarchy, it
 * gathers each edge's endpoints (the real endpoints for inter edges) plus their ancestors. It then
 * gives the target a hierarchy if it lacks one and copies those nodes and edges with a GraphCopier
 * driven by a ChildCopyCallback. Otherwise it passes only the plain endpoints and the edges to the
 * inherited copyHandler. New edge realizers come from ChildCopyCallback.
 */
package app.view;

import app.layout.Cursors;
import app.layout.GraphCopier;
import app.model.CopyFactory;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.view.hierarchy.NodeHierarchy;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class ChildSelectionLayout extends SelectionCopier {
    /**
     * False by default, and it only takes effect when the source graph also has a hierarchy.
     */
    private boolean includeChildren;

    public ChildSelectionLayout(final Graph graph) {
        // Uses the source graph's own factory; the next constructor then creates the target graph
        // from that factory.
        this(graph, graph.getGraphFactory());
    }

    public ChildSelectionLayout(final Graph graph, final CopyFactory factory) {
        this(graph, factory, (Graph)factory.createGraph());
    }

    public ChildSelectionLayout(final Graph source, final CopyFactory factory, final Graph target) {
        super(source, factory, target);
    }

    public boolean isIncludeChildren() {
        return this.includeChildren;
    }

    public void setIncludeChildren(final boolean includeChildren) {
        this.includeChildren = includeChildren;
    }

    protected void collectSelection() {
        boolean halted = NodeRealizer.halted;
        // An empty edge set copies nothing.
        if (!this.edges.isEmpty()) {
            Graph source = this.getSourceGraph();
            NodeHierarchy hierarchy = source.getHierarchy();
            if (this.isIncludeChildren() && hierarchy != null) {
                Graph target = this.getTargetGraph();
                if (target.getHierarchy() == null) {
                    // The NodeHierarchy is created only for its effect on the target; the
                    // reference is discarded.
                    new NodeHierarchy(target);
                }

                Set nodes = new LinkedHashSet();
                for (GraphEdge edge : (Set<GraphEdge>) this.edges) {
                    if (halted) {
                        return;
                    }
                    // For inter edges, the hierarchy's real source and target are collected in
                    // place of edge.source() and edge.target().
                    if (hierarchy.isInterEdge(edge)) {
                        nodes.add(hierarchy.getRealSource(edge));
                        nodes.add(hierarchy.getRealTarget(edge));
                        if (!halted) {
                            continue;
                        }
                    }

                    nodes.add(edge.source());
                    nodes.add(edge.target());
                    if (halted) {
                        break;
                    }
                }

                // Add every ancestor of the collected nodes.
                LinkedHashSet ancestors = new LinkedHashSet();
                // Seeding null stops a walk at the root, and a walk that meets an ancestor already
                // in the set ends at once. For example, when siblings a and b share parent g, a's
                // walk adds g and its ancestors, and b stops at g. null is removed again before
                // the ancestors are merged in.
                ancestors.add(null);
                Iterator iterator = nodes.iterator();

                outer:
                while(true) {
                    if (iterator.hasNext()) {
                        GraphNode node = (GraphNode)iterator.next();
                        walk:
                        while (true) {
                            GraphNode parent = hierarchy.getParent(node);
                            do {
                                if (!ancestors.add(parent)) {
                                    continue outer;
                                }
                                parent = hierarchy.getParent(parent);
                                if (halted) {
                                    continue walk;
                                }
                                if (halted) {
                                    break outer;
                                }
                            } while (!halted);
                            break;
                        }
                    }

                    ancestors.remove((Object)null);
                    nodes.addAll(ancestors);
                    break;
                }

                // Copies the collected nodes with the original edges, then returns so the flat
                // path below is skipped.
                new GraphCopier(new ChildCopyCallback(this)).copy(source, Cursors.nodeCursor(nodes), Cursors.edgeCursor(this.edges), target);
                if (!halted) {
                    return;
                }
            }

            // Flat path: only the direct endpoints, deduplicated in first-seen order, are passed
            // with the edges to copyHandler.
            Set endpoints = new LinkedHashSet();
            for (GraphEdge edge : (Set<GraphEdge>) this.edges) {
                endpoints.add(edge.source());
                endpoints.add(edge.target());
                if (halted) {
                    return;
                }
                if (halted) {
                    break;
                }
            }

            this.copyHandler.copyInto(endpoints, this.edges);
        }

    }

    /**
     * Supplies realizers for edges created in the target; the choice is made by
     * ChildCopyCallback.createEdgeElement.
     */
    protected EdgeRealizer createEdgeRealizer(final GraphNode source, final GraphNode target) {
        return ChildCopyCallback.createEdgeElement(source, target);
    }
}
