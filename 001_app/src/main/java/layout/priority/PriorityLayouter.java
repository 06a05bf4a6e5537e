package layout.priority;

import layout.reflect.*;

/**
 * Lays a graph out in layers from its first priority node. The priority nodes come from the
 * KEY_PRIORITY provider (getBool), and each node's layer goes into the node map under KEY_MAP.
 * The cache, tolerance and count settings are kept, but this layering reads none of them.
 */
class PriorityLayouter
{
	static final Object KEY_PRIORITY = "PriorityLayouter.KEY_PRIORITY";
	static final Object KEY_MAP = "PriorityLayouter.KEY_MAP";

	private boolean useCache;
	private double tolerance;
	private int count;
	private Graph graph;
	private DataMap priorities;

	void setUseCache(boolean useCache)
	{
		this.useCache = useCache;
	}

	void setTolerance(double tolerance)
	{
		this.tolerance = tolerance;
	}

	void setCount(int count)
	{
		this.count = count;
	}

	/**
	 * Runs the layout on the graph. Nodes that the source does not reach stay in layer 0.
	 */
	void setGraph(Graph graph)
	{
		this.graph = graph;
		this.priorities = graph.getDataProvider(KEY_PRIORITY);
		// Must be a NodeIntMap, or the cast fails. A missing map passes the cast and fails on the
		// first write.
		NodeIntMap layers = (NodeIntMap) graph.getDataProvider(KEY_MAP);
		// Returning here keeps getSource from reading an empty node cursor.
		if (graph.nodeCount() == 0)
		{
			return;
		}
		PriorityLayerer layerer = new PriorityLayerer(new PriorityRunner(this), graph);
		layerer.build();
		for (GraphCursor c = graph.nodes(); c.ok(); c.next())
		{
			// If mapping gives null for a node, that null is stored and reads back as 0.
			layers.set(c.node(), layerer.mapping.get(c.node()));
		}
		// Reset comes after the copy loop, so the layers are read before the layerer's state is
		// cleared.
		layerer.reset();
	}

	/**
	 * The first priority node, else the first node without incoming edges, else the first node.
	 */
	GraphNode getSource()
	{
		GraphNode top = null;
		for (GraphCursor c = graph.nodes(); c.ok(); c.next())
		{
			// A priority node wins at once, even over an earlier node without in edges.
			if (priorities != null && priorities.getBool(c.node()))
			{
				return c.node();
			}
			if (top == null && c.node().firstInEdge() == null)
			{
				top = c.node();
			}
		}
		// If every node has an in edge, for example when all lie on cycles, the first node is
		// used.
		return top != null ? top : graph.nodes().node();
	}

	/**
	 * Moves each listed node below its listed predecessors (longest path) and writes each edge's
	 * span between listed nodes into lengths.
	 */
	void layoutPaths(Graph graph, NodeList nodes, NodeIntMap layers, EdgeList lengths)
	{
		boolean changed = true;
		// One round per listed node bounds the work when the listed nodes form a cycle.
		for (int round = 0; changed && round < nodes.size(); round++)
		{
			changed = false;
			for (GraphCursor c = nodes.nodes(); c.ok(); c.next())
			{
				for (GraphEdge e = c.node().firstOutEdge(); e != null; e = e.nextOutEdge())
				{
					// Only edges between listed nodes count. For example, a source in layer 2
					// pushes its target to at least layer 3.
					if (nodes.contains(e.target()) && layers.getInt(e.target()) < layers.getInt(e.source()) + 1)
					{
						layers.set(e.target(), Integer.valueOf(layers.getInt(e.source()) + 1));
						changed = true;
					}
				}
			}
		}
		// Spans are written after the layers settle, so each one is final.
		for (GraphCursor c = nodes.nodes(); c.ok(); c.next())
		{
			for (GraphEdge e = c.node().firstOutEdge(); e != null; e = e.nextOutEdge())
			{
				if (nodes.contains(e.target()))
				{
					lengths.set(e, Integer.valueOf(layers.getInt(e.target()) - layers.getInt(e.source())));
				}
			}
		}
	}
}
