package layout.priority;

import java.util.HashSet;

import layout.reflect.*;

/**
 * One run of a PriorityLayouter: the helpers that the layerer walks the graph with.
 */
class PriorityRunner
{
	private final PriorityLayouter engine;

	PriorityRunner(PriorityLayouter engine)
	{
		this.engine = engine;
	}

	static PriorityLayouter engine(PriorityRunner runner)
	{
		return runner.engine;
	}

	/**
	 * Walks breadth first from source: nodes gets the nodes reached, tree the edge that first
	 * reached each of them (root first, if given), depths each node's distance from source.
	 */
	static void collect(GraphEdge root, GraphNode source, NodeList nodes, GraphList tree, NodeIntMap depths)
	{
		HashSet seen = new HashSet();
		// Marking source seen first keeps an edge back to it from adding it again.
		seen.add(source);
		nodes.add(source);
		if (root != null)
		{
			// root goes first in tree and is not added a second time when the walk meets it.
			tree.add(root);
		}
		// nodes is also the queue: reading it while appending gives breadth-first order. Nodes
		// already in the list are walked too.
		for (int i = 0; i < nodes.size(); i++)
		{
			GraphNode node = (GraphNode) nodes.get(i);
			for (GraphEdge e = node.firstOutEdge(); e != null; e = e.nextOutEdge())
			{
				if (seen.add(e.target()))
				{
					nodes.add(e.target());
					if (e != root)
					{
						tree.add(e);
					}
					// Depths count up from whatever depths holds for source, where unset reads 0.
					// For example: source 0, child 1, grandchild 2.
					depths.set(e.target(), Integer.valueOf(depths.getInt(node) + 1));
				}
			}
		}
	}

	/**
	 * Copies each edge's value from sources into values.
	 */
	static void initialize(GraphView edges, GraphValues values, DataMap sources)
	{
		// A GraphView is an EdgeCursor, so this is the same copy. The cursor is used up
		// afterwards.
		finish(edges, values, sources);
	}

	static void finish(EdgeCursor edges, GraphValues values, DataMap sources)
	{
		for (; edges.ok(); edges.next())
		{
			// A missing source value is copied as null.
			values.set(edges.edge(), sources.get(edges.edge()));
		}
	}
}
