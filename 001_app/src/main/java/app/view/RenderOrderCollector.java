/*
 * NodeVisitor that appends each visited node to the list given at construction, so the list ends
 * up in the order in which the traversal reaches the nodes.
 */
package app.view;

import java.util.ArrayList;

import app.reflect.GraphNode;
import app.view.hierarchy.NodeVisitor;

class RenderOrderCollector implements NodeVisitor {
    private final ArrayList renderOrder;
    private final LayerOrderBuilder outer;

    RenderOrderCollector(LayerOrderBuilder builder, ArrayList order) {
        this.outer = builder;
        this.renderOrder = order;
    }

    public void visitNode(GraphNode node) {
        this.renderOrder.add(node);
    }
}
