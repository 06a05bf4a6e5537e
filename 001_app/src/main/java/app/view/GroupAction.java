/*
 * Wraps the selected nodes of a figure's graph in a new group node. actionPerformed resolves the
 * figure and calls groupSelection, which collects the nodes isGroupable accepts and passes them to
 * addToGroup. addToGroup runs inside one graph edit and calls createGroup, or createEmptyGroup
 * when the list is empty and autoGroup is set. createGroup has the hierarchy builder create the
 * node under the parent findParent returns, moves the members in and labels it. It then calls
 * prepareGroup, updateGroup, fitFrame and finishGroup in that order, so the frame is sized after
 * its members are inside.
 */
package app.view;

import app.reflect.GraphNode;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.view.hierarchy.NodeHierarchy;
import app.view.hierarchy.ToggleElement;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

public class GroupAction extends FigureAction {
    /**
     * When set, grouping an empty selection still creates a group node centred on the figure;
     * otherwise nothing is created.
     */
    private boolean autoGroup = false;

    public GroupAction() {
        this(null);
    }

    public GroupAction(Figure figure) {
        super(ActionKey.GROUP.toString(), figure);
    }

    public void actionPerformed(ActionEvent e) {
        Figure fig = getFigure(e);
        if (fig != null) {
            groupSelection(fig);
            fig.getGraph().updateOverlays();
        }
    }

    public void groupSelection(Figure figure) {
        boolean t = NodeRealizer.controlFlag;
        Graph u = figure.getGraph();
        NodeHierarchy g = getBuilder(u);
        // Without a hierarchy builder the call does nothing, and the selection is left unchanged.
        if (g != null) {
            NodeList group = new NodeList();
            NodeCursor i = u.nodes();
            GraphNode child;
            while (true) {
                if (i.hasNode()) {
                    child = i.node();
                    if (t)
                        break;
                    if (isGroupable(u, child))
                        group.add(child);
                    i.next();
                } else
                    break;
                if (t)
                    break;
            }

            GraphNode groupNode = addToGroup(group, figure);
            // groupNode is null when the list was empty and autoGroup is off.
            if (isSelectingResult() && groupNode != null) {
                u.setSelected(groupNode, true);
            }
        }
    }

    protected GraphNode addToGroup(NodeList cc, Figure fig) {
        Graph u = fig.getGraph();
        // The finally block closes the edit even if group creation throws, so begin and end stay
        // paired.
        u.beginEdit();
        try {
            GraphNode node = null;

            if (cc.isEmpty()) {
                if (getAutoGroup())
                    node = createEmptyGroup(fig);
            } else
                node = createGroup(cc, fig);

            return node;
        } finally {
            u.endEdit();
        }
    }

    protected GraphNode createEmptyGroup(Figure fig) {
        Graph u = fig.getGraph();
        NodeHierarchy gru = getBuilder(u);
        GraphNode groupNode = gru.createGroupNode(u);
        u.setCenter(groupNode, fig.getCenter().getX(), fig.getCenter().getY());
        setGroupLabels(groupNode, fig);
        return groupNode;
    }

    protected GraphNode createGroup(NodeList cc, Figure fig) {
        Graph u = fig.getGraph();
        NodeHierarchy gru = getBuilder(u);
        GraphNode groupNode = gru.createGroupIn(gru.findParent(cc));

        gru.moveToGroup(cc, groupNode);
        setGroupLabels(groupNode, fig);

        NodeRealizer groupElement = u.getRealizer(groupNode);
        // Resets the group's bounds to an empty rectangle at the origin before its members are
        // laid out; fitFrame later sets the real size and location.
        Rectangle2D bounds = new Rectangle2D.Double();
        groupElement.setBounds(bounds);

        prepareGroup(groupNode, u);
        gru.updateGroup(groupNode);

        fitFrame(u.getRealizer(groupNode));
        finishGroup(groupNode, u);

        return groupNode;
    }

    protected void fitFrame(NodeRealizer cm) {
        // For multi-state realizers, the state at index 1 (the one setGroupLabels gives the folder
        // label) is made current and activated before sizing.
        if (cm instanceof MultiStateElement) {
            MultiStateElement frame = (MultiStateElement) cm;
            cm = frame.getChild(1);
            frame.setCurrent(cm);
            if (cm instanceof ToggleElement && !((ToggleElement) cm).isActive()) {
                ((ToggleElement) cm).setActive(true);

                if (NodeRealizer.controlFlag && !((ToggleElement) cm).isActive()) {
                    ((ToggleElement) cm).setActive(true);
                }
            }
        } else if (cm instanceof ToggleElement && !((ToggleElement) cm).isActive()) {
            ((ToggleElement) cm).setActive(true);
        }

        Graph u = cm.getOwnerGraph();
        GraphNode node = cm.getNode();
        Graph gp = (Graph) u.getPainter().graphOf(node);
        Rectangle bounds = gp.getBoundingBox();

        // Pads the nested graph's bounding box by 5 on each side: a box at (100, 50) of 200 by 80
        // gives a node at (95, 45) of 210 by 90.
        u.setSize(node, bounds.width + 10, bounds.height + 10);
        u.setLocation(node, bounds.x - 5, bounds.y - 5);
    }

    protected void setGroupLabels(GraphNode groupNode, Figure fig) {
        NodeRealizer cm = fig.getGraph().getRealizer(groupNode);
        // Multi-state realizers get one label per state and, through the return below, skip the
        // single-label call.
        if (cm instanceof MultiStateElement) {
            MultiStateElement frame = (MultiStateElement) cm;
            frame.getChild(0).setLabelText(groupLabel(groupNode, fig));
            frame.getChild(1).setLabelText(folderLabel(groupNode, fig));

            if (!NodeRealizer.controlFlag)
                return;
        }

        cm.setLabelText(groupLabel(groupNode, fig));
    }

    protected String folderLabel(GraphNode groupNode, Figure fig) {
        return "Folder";
    }

    protected String groupLabel(GraphNode groupNode, Figure fig) {
        return "Group";
    }

    /**
     * Hook for subclasses; by default every selected node is grouped.
     */
    protected boolean isGroupable(Graph u, GraphNode child) {
        return u.isSelected(child);
    }

    public boolean getAutoGroup() {
        return autoGroup;
    }

    public void setAutoGroup(boolean newValue) {
        autoGroup = newValue;
    }
}
