/*
 * Dissolves the selected nodes' groups in a figure's graph. ungroupSelection collects the nodes
 * isUngroupable accepts and copies the current selection. If anything was collected and the graph
 * is not locked, it runs createRemovalCommand, NodeHierarchy.ungroup and applyUngroup inside one
 * graph edit. Afterwards it reselects each copied node when isSelectingResult is true. The two
 * hooks return an empty Snapshot and do nothing by default.
 */
package app.view;

import app.reflect.GraphNode;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.reflect.Snapshot;
import app.view.hierarchy.NodeHierarchy;

import java.awt.event.ActionEvent;

public class UngroupAction extends FigureAction {
    public UngroupAction() {
        this(null);
    }

    public UngroupAction(Figure figure) {
        super(ActionKey.UNGROUP.toString(), figure);
    }

    public void actionPerformed(ActionEvent e) {
        Figure fig = getFigure(e);
        if (fig != null) {
            ungroupSelection(fig);
            fig.getGraph().updateOverlays();
        }
    }

    public void ungroupSelection(Figure figure) {
        boolean t = NodeRealizer.controlFlag;
        Graph u = figure.getGraph();
        NodeHierarchy g = getBuilder(u);
        if (g != null) {

            NodeList group = new NodeList();
            NodeCursor i = u.nodes();
            GraphNode child;
            while (true) {
                if (i.hasNode()) {
                    child = i.node();
                    if (t)
                        return;
                    if (isUngroupable(u, child))
                        group.add(child);
                    i.next();
                } else
                    break;
                if (t)
                    break;
            }

            // The selection is copied before ungrouping, and the loop below reselects nodes from
            // this copy.
            NodeList selectedNodes = new NodeList(u.getSelectedNodes());
            if (!group.isEmpty() && !g.isLocked(u)) {
                u.beginEdit();
                try {
                    // The snapshot is taken before ungroup runs, so applyUngroup receives state
                    // captured before the change.
                    Snapshot removalCommand = createRemovalCommand(group, u);
                    g.ungroup(u, group);
                    applyUngroup(removalCommand, u);
                } finally {
                    u.endEdit();
                }
            }

            NodeCursor i2 = selectedNodes.cursor();
            do {
                if (!i2.hasNode())
                    break;
                child = i2.node();
                if (isSelectingResult()) {
                    u.setSelected(child, true);
                }
                i2.next();
            } while (!t);
        }
    }

    protected boolean isUngroupable(Graph u, GraphNode child) {
        return u.isSelected(child);
    }

    protected Snapshot createRemovalCommand(NodeList cc, Graph u) {
        return new Snapshot();
    }

    protected void applyUngroup(Snapshot comp, Graph u) {
    }
}
