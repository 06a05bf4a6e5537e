/*
 * A view-level graph that keeps a node realizer and an edge realizer for every node and edge and
 * routes geometry, labels and selection state through them. Every node and edge is created by
 * copying a default realizer, and the layout accessors hand those same realizers back as node and
 * edge layouts. Selection changes, deletes and backups run across nodes, edges, labels, ports and
 * bends, and bulk changes are bracketed by beginEdit and endEdit. The graph also keeps overlays
 * with an optional active one, renderables, an optional realizer backup, and two listener lists
 * that are notified synchronously.
 */
package app.view;

import app.factory.Factory;
import app.geom.OrientedBox;
import app.geom.Point;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLayout;
import app.layout.LayoutAdapter;
import app.layout.LayoutGraph;
import app.layout.NodeLabelLayout;
import app.layout.NodeLayout;
import app.reflect.BaseGraph;
import app.reflect.EdgeList;
import app.reflect.GraphCursor;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.reflect.ItemCursor;
import app.reflect.ItemList;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.view.paint.Painter;
import java.awt.Rectangle;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public class Graph extends LayoutGraph {

	/**
	 * Feature bits for resetEdge; their values are 2, 4, 16 and 32. ALL is -1, so every bit is set
	 * and each test of the form (features & X) == X passes.
	 */
	public static final int NONE = 0;
	public static final int LABELS = 1 << 1;
	public static final int PORTS = 1 << 2;
	public static final int BENDS = 1 << 4;
	public static final int SELECTION = 1 << 5;
	public static final int ALL = -1;
	
	/**
	 * Templates copied by every createNode and createEdge overload that takes no realizer; they
	 * are never attached to a node or edge themselves.
	 */
	private NodeRealizer defaultNodeRealizer;
	private EdgeRealizer defaultEdgeRealizer;

	/**
	 * Overlays in insertion order; the first one is the fallback when no overlay has been made
	 * active.
	 */
	private ItemList overlays;
	/**
	 * Despite its name, this list holds the Renderable objects managed by addRenderable and
	 * removeRenderable.
	 */
	private ItemList nodeSelectionListeners;

	protected Factory createRealizerFactory() {
		return new RealizerFactory();
	}

	private Overlay activeOverlay;

	/**
	 * Uses fresh default realizers; initRealizers must run in every constructor because the list
	 * fields are not initialized where they are declared.
	 */
	public Graph()
	{
		initRealizers(new DefaultNodeRealizer(), new DefaultEdgeRealizer());
	}

	/**
	 * Copies every node of the other graph, together with its default realizers.
	 */
	public Graph(Graph other)
	{
		this(other, other.nodes());
	}

	/**
	 * Copies only the nodes the cursor yields; the default realizers are copied, not shared, so
	 * changing them in one graph leaves the other graph alone.
	 */
	public Graph(Graph other, ItemCursor nodes)
	{
		super(other, nodes);
		initRealizers(other.defaultNodeRealizer.createCopy(), other.defaultEdgeRealizer.createCopy() );
	}
	
	
	/**
	 * Creates all four listener, overlay and renderable lists; without this call, adding an
	 * overlay, renderable or listener would throw a NullPointerException.
	 */
	private void initRealizers(final NodeRealizer defaultNodeRealizer,
			final EdgeRealizer defaultEdgeRealizer) {
		this.defaultNodeRealizer = defaultNodeRealizer;
		this.defaultEdgeRealizer = defaultEdgeRealizer;
		overlays = new ItemList();
		nodeSelectionListeners = new ItemList();
		graphSelectionListeners = new ArrayList();
		graphListeners = new ArrayList();
		
	}
	
	public BaseGraph createCopy()
	{
		Graph g = new Graph(this);
		return g;
	}

	public BaseGraph createGraph()
	{
		return new Graph();
	}

	/**
	 * After the base class rewires the edge, its realizer is invalidated so that geometry computed
	 * for the old endpoints is not reused.
	 */
	public void changeEdge(GraphEdge edge, GraphNode sourceNode, GraphEdge sourceEdge,
			int sourceIndex, GraphNode targetNode, GraphEdge targetEdge,
			int targetIndex) {
		super.changeEdge(edge, sourceNode, sourceEdge, sourceIndex, targetNode,
				targetEdge, targetIndex);
		EdgeRealizer r = getRealizer(edge);
		if (r != null)
			r.invalidate();
	}



	public void changeEdge(GraphEdge edge, GraphNode sourceNode, GraphNode targetNode) {
		super.changeEdge(edge, sourceNode, targetNode);
		EdgeRealizer r = getRealizer(edge);
		if (r != null)
			r.invalidate();
	}
	
	/**
	 * Clears the state of the edge and restores the parts selected by the feature flags.
	 */
	public void resetEdge(GraphEdge edge, int features)
	{
		// The flags map onto steps as follows: LABELS restores bends and end points, BENDS
		// restores ports, SELECTION restores arrows, and PORTS re-fits label model parameters. For
		// example, features = LABELS | BENDS keeps bends, end points and ports, but drops the
		// arrows and leaves the label parameters as clearEdgeState sets them.
		boolean labels = (features & LABELS) == LABELS;
		boolean ports = (features & BENDS) == BENDS;
		boolean selection = (features & SELECTION) == SELECTION;
		boolean labelLayout = (features & PORTS) == PORTS;
		
		EdgeRealizer realizer = getRealizer(edge);
		// Each label's current bounds are saved so that, after the reset, the label can be given
		// the model parameter that best matches where it was.
		OrientedBox labelLayouts[] = labelLayout ? new OrientedBox[realizer.labelCount()] : null;
		if(labelLayout) 
		{
			for(int i = 0; i < labelLayouts.length; i++)
				labelLayouts[i] = realizer.getLabel(i).getBounds();
		}
		
		// Ports, end points and arrows are read whether or not their flag is set; only the restore
		// steps further down check the flags.
		PortItem sourcePort = PortItem.getSourcePort(realizer);
		PortItem targetPort = PortItem.getTargetPort(realizer);

		Point sourceRatio = realizer.getSourcePoint();
		Point targetRatio = realizer.getTargetPoint();
		
		// Everything that is restored is read before clearEdgeState runs.
		Bend[] labelContent = null;
		if(labels)
		{
			labelContent = new Bend[realizer.bendCount()];
			for(int i = 0; i < labelContent.length; i++)
				labelContent[i] = realizer.getBend(i);
		}
		
		Arrow sourceArrowBends = realizer.getSourceArrow();
		Arrow targetArrowBends = realizer.getTargetArrow();
		
		clearEdgeState(edge);

		if (selection) {
			realizer.setSourceArrow(sourceArrowBends);
			realizer.setTargetArrow(targetArrowBends);
		}

		// The saved bends are put back in their old order: the first goes in with a null reference
		// bend, and each later one goes in after its predecessor.
		if (labels) {
			if (labelContent.length > 0) {
				realizer.clearBends();
				realizer.insertBend(labelContent[0], null, 1);
				for (int i = 1; i < labelContent.length; i++)
					realizer.insertBend(labelContent[i], labelContent[i - 1],
							1);
			}
			realizer.setSourcePoint(sourceRatio);
			realizer.setTargetPoint(targetRatio);
		}

		// When the BENDS bit is clear, both ports are detached, and they are set to null rather
		// than left at whatever clearEdgeState produced.
		if (ports) {
			PortItem.setSourcePort(sourcePort, realizer);
			PortItem.setTargetPort(targetPort, realizer);
		} else {
			PortItem.setTargetPort(null, realizer);
			PortItem.setSourcePort(null, realizer);
		}

		if (labelLayout)
			for (int i = 0; i < labelLayouts.length; i++) {
				EdgeLabel label = realizer.getLabel(i);
				label.setModelParameter(label.getBestModelParameter(labelLayouts[i]));
			}
	
	}
	
	private Painter painter;

	public void setPainter(Painter p) {
		this.painter = p;
	}
	public Painter getPainter()
	{
		return this.painter;
	}
	
	/**
	 * Each created edge gets its own copy of the default realizer, so later edits to the default
	 * do not reach existing edges.
	 */
	public GraphEdge createEdge(GraphNode source, GraphNode target) {
		return createEdge(source, target, defaultEdgeRealizer.createCopy());
	}

	public GraphEdge createEdge(GraphNode source, GraphNode target, EdgeRealizer r) {
		return createEdge(source, null, target, null, 0, 0, r);
	}

	public GraphEdge createEdge(GraphNode source, GraphEdge sourceEdge,
			GraphNode target, GraphEdge targetEdge, int sourceIndex,
			int targetIndex) {
		return createEdge(source, sourceEdge, target, targetEdge, sourceIndex,
				targetIndex, defaultEdgeRealizer.createCopy());
	}

	/**
	 * The AttachedConnector constructor gets the graph and both endpoints; an undo event is fired
	 * only when undo is enabled, with a different event code from the one createNode uses.
	 */
	public GraphEdge createEdge(GraphNode source, GraphEdge sourcePort,
			GraphNode target, GraphEdge targetPort, int sourceIndex,
			int targetIndex, EdgeRealizer r) {
		GraphEdge edge = new AttachedConnector(this, source, sourcePort, target,
				targetPort, sourceIndex, targetIndex, r);
		if (isUndoEnabled())
			fireGraphChange(new app.reflect.GraphEvent(this, (byte) 1, edge));

		return edge;
	}

	public GraphNode createNode() {
		return createNode(defaultNodeRealizer.createCopy());
	}

	public GraphNode createNode(double x, double y) {
		NodeRealizer r = defaultNodeRealizer.createCopy();
		r.setCenter(x, y);
		return createNode(r);
	}

	public GraphNode createNode(double x, double y, String label) {
		NodeRealizer r = defaultNodeRealizer.createCopy();
		r.setCenter(x, y);
		r.setLabelText(label);
		return createNode(r);
	}

	/**
	 * Size is set before the center, so the center given here applies to a node that already has
	 * its final width and height.
	 */
	public GraphNode createNode(double x, double y, double w, double h, String label) {
		NodeRealizer r = defaultNodeRealizer.createCopy();
		r.setSize(w, h);
		r.setCenter(x, y);
		r.setLabelText(label);
		return createNode(r);
	}

	/**
	 * The graph change event is fired after the node is constructed, and only when undo is
	 * enabled.
	 */
	public GraphNode createNode(NodeRealizer r) {
		GraphNode node = new NodeImpl(this, r);
		if (isUndoEnabled())
			fireGraphChange(new app.reflect.GraphEvent(this, (byte) 0, node));
		return node;

	}


	public Rectangle getBoundingBox()
	{
		// In AWT, a negative width and height mark the rectangle as empty; if the graph has no
		// nodes or edges, it is returned unchanged.
		Rectangle r = new Rectangle(0, 0, -1, -1);

		for (NodeCursor it = nodes(); it.ok(); it.next()) {
			getRealizer(it.node()).calcUnionRect(r);
		}
		for (GraphCursor it = edges(); it.ok(); it.next()) {
			getRealizer(it.edge()).calcUnionRect(r);
		}
		return r;
	}

	/**
	 * Nodes pass the filter on to their realizer, while edges are compared with it here and count
	 * only when their layer equals the filter.
	 */
	public Rectangle getBoundingBox(final byte filter) {
		Rectangle r = new Rectangle(0, 0, -1, -1);

		for (NodeCursor it = nodes(); it.ok(); it.next()) {
			getRealizer(it.node()).calcUnionRect(r, filter);
		}
		for (GraphCursor it = edges(); it.ok(); it.next()) {
			EdgeRealizer re = getRealizer(it.edge());
			if (re.getLayer() == filter)
				re.calcUnionRect(r);
		}
		return r;
	}

	public void setLayer(final byte level) {
		for (NodeCursor it = nodes(); it.ok(); it.next())
			getRealizer(it.node()).setLayer(level);

		for (GraphCursor it = edges(); it.ok(); it.next())
			getRealizer(it.edge()).setLayer(level);
	}

	/**
	 * Shifts nodes and bends so that the bounding box's top-left corner lands at the given point.
	 * For example, a box at (10, 20) moved to (100, 50) gives dx = 90 and dy = 30. The returned
	 * box keeps its old size, and its location is cast to int.
	 */
	public Rectangle moveTo(double xpos, double ypos) {
		Rectangle bb = getBoundingBox();
		double xdiff = xpos - bb.getX();
		double ydiff = ypos - bb.getY();
		translateNodes(nodes(), xdiff, ydiff);
		translateNodeCursor(textValues(), xdiff, ydiff);
		bb.setLocation((int) xpos, (int) ypos);
		return bb;
	}

	/**
	 * Despite its name, this returns a cursor over the graph's bends, which is how moveTo,
	 * getSelectedBends and selectBox use it.
	 */
	public BendCursor textValues() {
		return new GraphBendCursor(this);
	}

	public void setDefaultNodeRealizer(final NodeRealizer realizer) {
		this.defaultNodeRealizer = realizer;
	}

	public void setDefaultEdgeRealizer(final EdgeRealizer realizer) {
		this.defaultEdgeRealizer = realizer;
	}

	public NodeRealizer getDefaultNodeRealizer() {
		return this.defaultNodeRealizer;
	}

	public EdgeRealizer getDefaultEdgeRealizer() {
		return this.defaultEdgeRealizer;
	}

	/**
	 * Both getRealizer overloads cast without checking, so a node or edge that was not created by
	 * this class throws ClassCastException.
	 */
	public NodeRealizer getRealizer(GraphNode node) {
		return ((NodeImpl) node).realizer;
	}

	public EdgeRealizer getRealizer(GraphEdge edge) {
		return ((AttachedConnector) edge).realizer;
	}

	/**
	 * The realizer is bound to the node before it is stored, and listeners then receive both the
	 * old and the new realizer under the property "realizer".
	 */
	public void setRealizer(GraphNode node, NodeRealizer realizer) {
		NodeRealizer oldRealizer = getRealizer(node);
		realizer.setNode(node);
		((NodeImpl) node).realizer = realizer;
		fireGraphEvent(node, "realizer", oldRealizer, realizer);
	}

	public void setRealizer(GraphEdge edge, EdgeRealizer realizer) {
		EdgeRealizer oldRealizer = getRealizer(edge);
		realizer.setEdge(edge);
		((AttachedConnector) edge).realizer = realizer;
		fireGraphEvent(edge, "realizer", oldRealizer, realizer);
	}

	/**
	 * The layout view and the rendering view are the same object, so any change a layout makes to
	 * the returned value moves the drawn node.
	 */
	public NodeLayout getNodeLayout(GraphNode v) {
		return getRealizer(v);
	}

	public EdgeLayout getEdgeLayout(GraphEdge e) {
		return getRealizer(e);
	}

	/**
	 * Builds a new array on every call; a node without labels gives an empty array.
	 */
	public NodeLabelLayout[] getNodeLabelLayouts(GraphNode node) {
		NodeRealizer realizer = getRealizer(node);
		NodeLabelLayout ports[] = new NodeLabelLayout[realizer.labelCount()];
		for (int i = 0; i < ports.length; i++)
			ports[i] = realizer.getLabel(i);
		return ports;
	}

	public EdgeLabelLayout[] getEdgeLabelLayouts(GraphEdge edge) {
		EdgeRealizer realizer = getRealizer(edge);
		EdgeLabelLayout labels[] = new EdgeLabelLayout[realizer.labelCount()];
		for (int i = 0; i < labels.length; i++)
			labels[i] = realizer.getLabel(i);
		return labels;
	}
	

	/**
	 * Expects the layout to be a NodeLabel, as the labels returned by getNodeLabelLayouts are; any
	 * other implementation throws ClassCastException.
	 */
	public GraphNode getNode(NodeLabelLayout port) {
		return ((NodeLabel) port).getNode();
	}

	public GraphEdge getEdge(EdgeLabelLayout label) {
		return ((EdgeLabel) label).getEdge();
	}

	/**
	 * Returns false at the first selected item it finds. It checks, in order, each node and its
	 * labels and ports, then each edge and its bends and labels, so selected overlays or
	 * renderables are not counted.
	 */
	public boolean isSelectionEmpty()
	{
		for (NodeCursor it = nodes(); it.ok(); it.next()) {
			GraphNode node = it.node();
			if (isSelected(node))
				return false;
			NodeRealizer realizer = getRealizer(node);
			for (int i = 0; i < realizer.labelCount(); i++)
				if (isSelected((LabelItem) realizer.getLabel(i)))
					return false;
			if (realizer.portCount() > 0)
				for (Iterator ports = realizer.ports(); ports.hasNext();)
					if (isSelected((PortItem) ports.next()))
						return false;
		}

		for (GraphCursor it = edges(); it.ok(); it.next()) {
			GraphEdge edge = it.edge();
			if (isSelected(edge))
				return false;
			EdgeRealizer realizer = getRealizer(edge);
			if (realizer.bendCount() > 0)
				for (BendCursor bends = realizer.bends(); bends.ok(); bends.next())
					if (isSelected(bends.value()))
						return false;
			for (int i = 0; i < realizer.labelCount(); i++)
				if (isSelected((LabelItem) realizer.getLabel(i)))
					return false;
		}

		return true;
	}

	/**
	 * Counts only nodes and edges. A lone selected bend or label gives false, and so does one
	 * selected node together with one selected edge, because the sum is then 2.
	 */
	public boolean isSingleSelection()
	{
		return getSelectedNodes().size() + getSelectedEdges().size() == 1;
	}

	/**
	 * Snapshot in nodes() order; selection changes made after this call do not show up in the
	 * returned cursor.
	 */
	public NodeCursor getSelectedNodes() {
		NodeList selection = new NodeList();
		for (NodeCursor it = nodes(); it.ok(); it.next()) {
			GraphNode node = it.node();
			if (isSelected(node))
				selection.addLast(node);
		}
		return selection.nodes();
	}

	public GraphCursor getSelectedEdges() {
		EdgeList selection = new EdgeList();
		for (GraphCursor it = edges(); it.ok(); it.next()) {
			GraphEdge edge = it.edge();
			if (isSelected(edge))
				selection.addLast(edge);
		}
		return selection.edges();

	}

	/**
	 * Edge labels come first, then node labels, each group in graph order.
	 */
	public ItemCursor getSelectedLabels() {
		ItemList selection = new ItemList();
		for (GraphCursor it = edges(); it.ok(); it.next()) {
			EdgeRealizer realizer = getRealizer(it.edge());
			for (int i = 0; i < realizer.labelCount(); i++) {
				EdgeLabel label = realizer.getLabel(i);
				if (isSelected((LabelItem) label))
					selection.add(label);
			}
		}

		for (NodeCursor it = nodes(); it.ok(); it.next()) {
			NodeRealizer realizer = getRealizer(it.node());
			for (int i = 0; i < realizer.labelCount(); i++) {
				NodeLabel label = realizer.getLabel(i);
				if (isSelected((LabelItem) label))
					selection.add(label);
			}
		}
		return selection.cursor();
	}

	public BendCursor getSelectedBends() {
		BendList selection = new BendList();
		for (BendCursor it = textValues(); it.ok(); it.next()) {
			Bend item = it.value();
			if (isSelected(item))
				selection.addLast(item);
		}
		return selection.cursor();
	}

	/**
	 * One edit bracket covers the whole pass, so it counts as a single change for the edit
	 * mechanism; the bends of each edge are cleared along with its labels.
	 */
	public void clearSelection() {
		beginEdit();
		for (NodeCursor it = nodes(); it.ok(); it.next()) {
			GraphNode node = it.node();
			setSelected(node, false);
			NodeRealizer realizer = getRealizer(node);
			for (int i = 0; i < realizer.labelCount(); i++)
				setSelected(realizer.getLabel(i), false);
			if (realizer.portCount() > 0)
				for (Iterator ports = realizer.ports(); ports.hasNext();)
					setSelected((PortItem) ports.next(), false);
		}

		for (GraphCursor it = edges(); it.ok(); it.next()) {
			GraphEdge edge = it.edge();
			setSelected(edge, false);

			EdgeRealizer realizer = getRealizer(edge);
			for (int i = 0; i < realizer.labelCount(); i++)
				setSelected(realizer.getLabel(i), false);
			for (BendCursor bends = realizer.bends(); bends.ok(); bends.next())
				setSelected(bends.value(), false);
		}
		endEdit();
	}

	public void deselectNodes()
	{
		beginEdit();
		for (NodeCursor it = nodes(); it.ok(); it.next())
			setSelected(it.node(), false);
		endEdit();

	}

	public void deselectEdges()
	{
		beginEdit();
		for (GraphCursor it = edges(); it.ok(); it.next())
			setSelected(it.edge(), false);
		endEdit();
	}

	/**
	 * Goes through textValues, so it clears the selection on every bend rather than on nodes.
	 */
	public void deselectAllNodes() {
		beginEdit();
		for (BendCursor it = textValues(); it.ok(); it.next())
			setSelected(it.value(), false);
		endEdit();
	}

	public void deselectLabels() {
		beginEdit();
		for (NodeCursor it = nodes(); it.ok(); it.next()) {
			NodeRealizer realizer = getRealizer(it.node());
			for (int i = 0; i < realizer.labelCount(); i++)
				setSelected(realizer.getLabel(i), false);
		}
		for (GraphCursor it = edges(); it.ok(); it.next()) {
			EdgeRealizer realizer = getRealizer(it.edge());
			for (int i = 0; i < realizer.labelCount(); i++)
				setSelected(realizer.getLabel(i), false);
		}
		endEdit();
	}

	public void deselectPorts() {
		beginEdit();
		for (NodeCursor it = nodes(); it.ok(); it.next()) {
			NodeRealizer realizer = getRealizer(it.node());
			if (realizer.portCount() > 0)
				for (Iterator ports = realizer.ports(); ports.hasNext();)
					setSelected((PortItem) ports.next(), false);
		}
		endEdit();
	}

	/**
	 * The cursor is rewound with toFirst before use, so a cursor that has already been advanced
	 * still moves every node it covers.
	 */
	public void translateNodes(final NodeCursor nodes, final double dx, final double dy) {
		for (nodes.toFirst(); nodes.ok(); nodes.next()) {
			getRealizer(nodes.node()).moveBy(dx, dy);
		}
	}

	/**
	 * Moves each bend the cursor yields by the same offset; like translateNodes, it rewinds first.
	 */
	public void translateNodeCursor(final BendCursor nodes, final double dx, final double dy) {
		for (nodes.toFirst(); nodes.ok(); nodes.next()) {
			Bend item = nodes.value();
			item.moveBy(dx, dy);
		}
	}

	/**
	 * Edges are handled before nodes. For an edge with a selected bend or label, the realizer is
	 * backed up and then those parts are removed; the edge itself goes only if it is selected.
	 * Nodes follow with the same steps for ports and labels.
	 */
	public void deleteSelection()
	{
		// The edit bracket is opened only when undo is on, and the finally block closes it only in
		// that case, so beginEdit and endEdit stay paired even when a removal throws.
		boolean undoState = isUndoEnabled();
		if (undoState)
			beginEdit();
		try {
			for (GraphCursor it = edges(); it.ok(); it.next()) {
				GraphEdge edge = it.edge();
				EdgeRealizer realizer = getRealizer(edge);
				boolean bendSelected = false;
				for (BendCursor ncit = realizer.bends(); ncit.ok(); ncit.next()) {
					if (isSelected(ncit.value())) {
						bendSelected = true;
						break;
					}
				}
				boolean labelSelected = false;
				for (int i = 0; i < realizer.labelCount(); i++) {
					if (isSelected((LabelItem) realizer.getLabel(i))) {
						labelSelected = true;
						break;
					}
				}
				if (bendSelected || labelSelected) {
					backupRealizers(new EdgeList(edge).edges());
					EdgeRealizer nre = getRealizer(edge);
					for (BendCursor ncit = nre.bends(); ncit.ok(); ncit.next()) {
						Bend item = ncit.value();
						if (isSelected(item))
							nre.removeBend(item);
					}
					// Counts down so that removing label i leaves the indices of the labels not
					// yet visited unchanged; with three labels where 0 and 2 are selected, 2 goes
					// first and then 0.
					for (int i = nre.labelCount(); i-- > 0;) {
						if (isSelected((LabelItem) nre.getLabel(i)))
							nre.removeLabel(i);
					}
				}
				if (isSelected(edge))
					removeEdge(edge);
			}
			for (NodeCursor it = nodes(); it.ok(); it.next()) {
				GraphNode node = it.node();
				NodeRealizer realizer = getRealizer(node);
				boolean portSelected = false;
				if (realizer.portCount() > 0) {
					for (Iterator ports = realizer.ports(); ports.hasNext();) {
						if (isSelected((PortItem) ports.next())) {
							portSelected = true;
							break;
						}
					}
				}
				boolean labelSelected = false;
				for (int i = 0; i < realizer.labelCount(); i++) {
					if (isSelected((LabelItem) realizer.getLabel(i))) {
						labelSelected = true;
						break;
					}
				}
				if (portSelected || labelSelected) {
					backupRealizers(new NodeList(node).nodes());
					NodeRealizer nre = getRealizer(node);
					for (int i = nre.portCount(); i-- > 0;) {
						if (isSelected(nre.getPort(i)))
							nre.removePort(i);
					}
					for (int i = nre.labelCount(); i-- > 0;) {
						if (isSelected((LabelItem) nre.getLabel(i)))
							nre.removeLabel(i);
					}
				}
				if (isSelected(node))
					removeNode(node);
			}
		} finally {
			if (undoState) {
				endEdit();
			}
		}
	}

	public void selectBox(final Rectangle rect) {
		selectBox(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	/**
	 * Adds to the current selection and never clears it. Nodes are selected through NodeSelector
	 * when their realizer reports lying inside the box, and bends are selected directly; edges and
	 * labels are not tested.
	 */
	public void selectBox(final double x, final double y, final double w, final double h) {
		for (NodeCursor it = nodes(); it.ok(); it.next()) {
			GraphNode node = it.node();
			NodeRealizer realizer = getRealizer(node);
			if (realizer.isInBox(x, y, w, h))
				NodeSelector.select(this, node);
		}
		for (BendCursor its = textValues(); its
				.ok(); its.next()) {
			Bend item = its.value();
			if (item.isInBox(x, y, w, h))
				setSelected(item, true);
		}
	}

	/**
	 * The integer arguments are passed to Metrics unchanged; createHitInfoAt is the same call with
	 * eagerEval set to true.
	 */
	public Metrics createHitInfo(final double x, final double y, final boolean eagerEval) {		
		return new Metrics(this, x, y, eagerEval, 0, 1, 2, 3, 4, 6, 5);
	}

	public Metrics createHitInfoAt(double x, double y) {
		return createHitInfo(x, y, true);
	}

	public void setLabelText(GraphNode node, String label) {
		NodeRealizer r = getRealizer(node);
		r.setLabelText(label);
	}

	public String getLabelText(GraphNode node) {
		NodeRealizer r = getRealizer(node);
		return r.getLabelText();
	}

	public void setLabelText(GraphEdge edge, String label) {
		EdgeRealizer r = getRealizer(edge);
		r.setLabelText(label);
	}

	public String getLabelText(GraphEdge edge) {
		EdgeRealizer r = getRealizer(edge);
		return r.getLabelText();
	}

	public void setSelected(GraphEdge e, boolean selected) {
		EdgeRealizer r = getRealizer(e);
		r.setSelected(selected);
	}

	public void setSelected(LabelItem label, boolean selected) {
		label.setSelected(selected);

	}

	public void setSelected(Bend label, boolean selected) {
		label.setSelected(selected);
	}

	public void setSelected(PortItem port, boolean selected) {
		port.setSelected(selected);
	}

	/**
	 * Returns before beginEdit when the cursor is empty, so an empty selection change opens no
	 * edit bracket. The loop leaves the caller's cursor at its end.
	 */
	public void setSelected(GraphCursor edges, boolean selected) {
		if (!edges.ok())
			return;
		beginEdit();
		for (; edges.ok(); edges.next())
			setSelected(edges.edge(), selected);
		endEdit();
	}

	public void setSelected(GraphNode node, boolean selected) {
		NodeRealizer r = getRealizer(node);
		r.setSelected(selected);
	}

	public void setSelected(NodeCursor nodes, boolean selected) {
		if (!nodes.ok())
			return;
		beginEdit();
		for (; nodes.ok(); nodes.next())
			setSelected(nodes.node(), selected);
		endEdit();
	}

	public void setSelected(BendCursor its, boolean selected) {
		if (!its.ok())
			return;
		beginEdit();
		for (; its.ok(); its.next())
			setSelected(its.value(), selected);
		endEdit();

	}

	/**
	 * Selects or deselects every bend of the edge, but not the edge itself.
	 */
	public void setBendsSelected(GraphEdge edge, boolean selected) {
		EdgeRealizer r = getRealizer(edge);
		setSelected(r.bends(), selected);
	}

	public void setBendsSelected(GraphCursor edges, boolean selected) {
		if (!edges.ok())
			return;
		beginEdit();
		for (; edges.ok(); edges.next())
			setBendsSelected(edges.edge(), selected);
		endEdit();
	}

	/**
	 * Affects all nodes and the bends of all edges; the edges themselves and the labels keep their
	 * current selection state.
	 */
	public void setAllSelected(boolean selected) {
		beginEdit();
		setSelected(nodes(), selected);
		setBendsSelected(edges(), selected);
		endEdit();
	}

	public boolean isSelected(GraphEdge edge) {
		return getRealizer(edge).isSelected();
	}

	public boolean isSelected(LabelItem label) {
		return label.isSelected();
	}

	public boolean isSelected(Bend label) {
		return label.isSelected();
	}

	public boolean isSelected(PortItem port) {
		return port.isSelected();
	}

	public boolean isSelected(GraphNode node) {
		return getRealizer(node).isSelected();
	}

	public double getCenterX(GraphNode node)
	{
		return getRealizer(node).getCenterX();
	}

	public double getCenterY(GraphNode node)
	{
		return getRealizer(node).getCenterY();
	}

	public double getWidth(GraphNode node)
	{
		return getRealizer(node).getWidth();
	}

	public double getHeight(GraphNode node)
	{
		return getRealizer(node).getHeight();
	}

	public double getX(GraphNode node)
	{
		return getRealizer(node).getX();
	}

	public double getY(GraphNode node)
	{
		return getRealizer(node).getY();
	}

	public void setCenter(GraphNode node, double x, double y)
	{
		getRealizer(node).setCenter(x, y);
	}

	public void setSize(GraphNode node, double w, double h)
	{
		getRealizer(node).setSize(w, h);
	}

	public void setLocation(GraphNode node, double x, double y) {
		getRealizer(node).setLocation(x, y);
	}

	
	private URL url;
	
	/**
	 * Listeners receive the previous and the new URL under the property "URL", even when the two
	 * are equal.
	 */
	public void setURL(URL url)
	{
		URL old = getURL();
		this.url = url;
		fireGraphEvent(this, "URL", old, url);
	}
	
	public URL getURL()
	{
		return url;		
	}

	public void addRenderable(Renderable listener) {
		nodeSelectionListeners.addLast(listener);
	}

	public ItemCursor getRenderables() {
		return nodeSelectionListeners.cursor();
	}

	public void removeRenderable(Renderable listener) {
		nodeSelectionListeners.remove(listener);
	}

	public ItemCursor getOverlays() {
		return overlays.cursor();
	}

	/**
	 * An explicitly set overlay wins; otherwise the first added overlay is used, and null is
	 * returned only when the list is empty.
	 */
	public Overlay getActiveOverlay() {
		if (activeOverlay != null)
			return activeOverlay;
		if (overlays.size() > 0)
			return (Overlay) overlays.first();
		return null;
	}

	public void setActiveOverlay(Overlay overlay) {
		activeOverlay = overlay;
	}

	public void addOverlay(Overlay overlay) {
		overlays.addLast(overlay);
	}

	/**
	 * Clears the active overlay first when it is the one being removed, including the case where
	 * it was only the first-in-list fallback, so no removed overlay is reported as active.
	 */
	public void removeOverlay(Overlay overlay) {
		if (getActiveOverlay() == overlay)
			setActiveOverlay((Overlay) null);
		overlays.remove(overlay);
	}

	public void updateOverlays() {
		for (ItemCursor nit = overlays.cursor(); nit
				.ok(); nit.next())
			((Overlay) nit.current()).update();

	}

	public void updateOverlays(double x, double y, double w, double h) {
		for (ItemCursor it = overlays.cursor(); it.ok(); it.next())
			((Overlay) it.current()).update(x, y, w, h);
	}

	/**
	 * instanceof is false for null, so with no overlays this returns without doing anything.
	 */
	public void refreshActiveFigure() {
		if (!(getActiveOverlay() instanceof Figure))
			return;
		Figure fig = (Figure) getActiveOverlay();
		fig.refresh();
	}

	/**
	 * Optional; while it is null, every backupRealizers call does nothing, and deleteSelection
	 * then removes parts without a backup.
	 */
	private RealizerBackup realizerBackup;

	public void setRealizerBackup(final RealizerBackup r) {
		this.realizerBackup = r;
	}

	public RealizerBackup getRealizerBackup() {
		return this.realizerBackup;
	}

	/**
	 * Backs up all node realizers and then all edge realizers inside one edit bracket.
	 */
	public void backupRealizers() {
		beginEdit();
		backupRealizers(nodes());
		backupRealizers(edges());
		endEdit();
	}

	public void backupRealizers(GraphCursor edges) {
		if (this.realizerBackup != null)
			realizerBackup.backupRealizers(this, edges);
	}

	public void backupRealizers(NodeCursor nodes) {
		if (this.realizerBackup != null)
			realizerBackup.backupRealizers(this, nodes);
	}
	
	private ArrayList graphSelectionListeners;
	private ArrayList graphListeners;

	public void addGraphSelectionListener(GraphSelectionListener listener) {
		graphSelectionListeners.add(listener);
	}

	public void removeGraphSelectionListener(GraphSelectionListener listener) {
		graphSelectionListeners.remove(listener);
	}

	public Iterator getGraphSelectionListeners() {
		return graphSelectionListeners.iterator();
	}

	/**
	 * No event is built when nobody listens. The listeners are copied into an array before
	 * dispatch, so a listener can add or remove listeners during the callback without disturbing
	 * the loop.
	 */
	public void fireSelectionEvent(Object hint) {
		if (!graphSelectionListeners.isEmpty()) {
			ValueEvent event = new ValueEvent(this, hint);
			GraphSelectionListener listeners[] = new GraphSelectionListener[graphSelectionListeners
					.size()];
			graphSelectionListeners.toArray(listeners);
			for (int i = 0; i < listeners.length; i++) {
				listeners[i].onGraph2DSelectionEvent(event);
			}
		}
	}

	public void addGraphListener(GraphListener listener) {
		graphListeners.add(listener);
	}

	public void removeGraphListener(GraphListener listener) {
		graphListeners.remove(listener);
	}

	public Iterator getGraphListeners() {
		return graphListeners.iterator();
	}

	/**
	 * Dispatches synchronously on the calling thread in registration order, using the same array
	 * copy as fireSelectionEvent so that changing the listeners during dispatch is tolerated.
	 */
	public void fireGraphEvent(Object subject, String property, Object oldValue,
			Object newValue) {
		if (!graphListeners.isEmpty()) {
			GraphEvent event = new GraphEvent(this, subject, property,
					oldValue, newValue);
			GraphListener listeners[] = new GraphListener[graphListeners
					.size()];
			graphListeners.toArray(listeners);
			for (int i = 0; i < listeners.length; i++) {
				listeners[i].onGraph2DEvent(event);
			}
		}
	}
	
	/**
	 * Adapts this graph for the layout layer; the second constructor argument is passed as null.
	 */
	protected LayoutAdapter createLayoutAdapter() {
		return new GraphLayoutAdapter(this, null);
	}

	/**
	 * The node that a selection starts from: the first selected node, or null.
	 */
	public GraphNode getAnchorNode() {
		// Builds the full selected-node list just to read its head, so the result is the first
		// selected node in nodes() order.
		NodeCursor selected = getSelectedNodes();
		return selected.ok() ? selected.node() : null;
	}

	/**
	 * A node of this graph that is not selected yet.
	 */
	public boolean isSelectable(GraphNode node) {
		// Returns true only for a node that this graph contains and that is currently deselected;
		// the membership check comes first.
		return contains(node) && !isSelected(node);
	}
}
