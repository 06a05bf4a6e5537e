package layout.priority;

import layout.reflect.*;

/**
 * Longest-path layering: each node's layer is at least its predecessors' layers plus the edge's
 * length (1 where no length map is given). The layers go into the node map given last.
 */
class LayeredLayout
{
	LayeredLayout()
	{
	}

	/**
	 * Layers every node, with minlength as the edge lengths, and writes each edge's span into
	 * length when that map can be written. Returns the number of layers. Weights, priorities and
	 * local edges do not change a longest-path layering, so they are not read.
	 */
	int run(Graph graph, DataMap length, DataMap weight, DataMap priority,
			DataMap minlength, EdgeList locals, NodeIntMap orientation)
	{
		// A null source starts every node in layer 0, and minlength serves as the edge lengths.
		int result = assign(graph, null, minlength, orientation);
		// Spans go only into a writable map. For example, source layer 1 and target layer 4 store
		// 3.
		if (length instanceof GraphValues)
		{
			for (EdgeCursor c = graph.edges(); c.ok(); c.next())
			{
				GraphEdge e = c.edge();
				((GraphValues) length).set(e, Integer.valueOf(orientation.getInt(e.target()) - orientation.getInt(e.source())));
			}
		}
		return result;
	}

	/**
	 * Layers the nodes reachable from source, and puts proxy one layer below the deepest of them.
	 * Returns the number of layers.
	 */
	int run(Graph graph, GraphNode source, GraphNode proxy, DataMap length,
			DataMap weight, EdgeList locals, NodeIntMap orientation)
	{
		int result = assign(graph, source, length, orientation);
		// The proxy takes the next free layer and is counted. For example, a deepest layer of 3
		// gives a count of 4, proxy layer 4 and a result of 5.
		if (proxy != null && proxy != source)
		{
			orientation.set(proxy, Integer.valueOf(result++));
		}
		return result;
	}

	private int assign(Graph graph, GraphNode source, DataMap lengths, NodeIntMap layers)
	{
		NodeIntMap reached = graph.createNodeMap();
		for (GraphCursor c = graph.nodes(); c.ok(); c.next())
		{
			if (source == null || c.node() == source)
			{
				reached.setBool(c.node(), true);
				layers.set(c.node(), Integer.valueOf(0));
			}
		}
		// At most one round per node, so cycles end.
		boolean changed = true;
		// On a cycle, changed never settles, so the round limit decides how deep the cycle's nodes
		// go.
		for (int round = 0; changed && round < graph.nodeCount(); round++)
		{
			changed = false;
			for (EdgeCursor c = graph.edges(); c.ok(); c.next())
			{
				GraphEdge e = c.edge();
				// Edges from unreached nodes are skipped, so with a source only the nodes it
				// reaches get layers.
				if (!reached.getBool(e.source()))
				{
					continue;
				}
				int layer = layers.getInt(e.source()) + (lengths == null ? 1 : lengths.getInt(e));
				// Layers only grow, so each reached node ends at its longest distance from a start
				// node.
				if (!reached.getBool(e.target()) || layers.getInt(e.target()) < layer)
				{
					reached.setBool(e.target(), true);
					layers.set(e.target(), Integer.valueOf(layer));
					changed = true;
				}
			}
		}
		int count = 0;
		for (GraphCursor c = graph.nodes(); c.ok(); c.next())
		{
			if (reached.getBool(c.node()))
			{
				// The count is the deepest layer plus one. With no node reached, it is 0.
				count = Math.max(count, layers.getInt(c.node()) + 1);
			}
		}
		// Only the scratch map is cleared; the layers stay in the caller's map.
		graph.disposeNodeMap(reached);
		return count;
	}
}
