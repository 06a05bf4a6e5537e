package layout.priority;

import java.util.HashSet;

import layout.reflect.*;

/**
 * Registers the top level nodes (those without incoming edges) as the priority nodes while the
 * wrapped algorithm runs.
 */
class PriorityPass extends AlgorithmAdapter
{
	/**
	 * The mode (0 for the path chain, 1 for the priority chain) is not read.
	 */
	PriorityPass(LayoutAlgorithm inner, byte mode)
	{
		super(inner);
	}

	public boolean apply(Graph graph, NodeIntMap orientations, LayoutContext context)
	{
		// Top-level nodes are found afresh on each apply.
		HashSet top = new HashSet();
		for (GraphCursor c = graph.nodes(); c.ok(); c.next())
		{
			if (c.node().firstInEdge() == null)
			{
				top.add(c.node());
			}
		}
		// Replaces any provider already under priorityKey. Afterwards it is removed, not restored.
		graph.addDataProvider(PriorityBasedAlgorithm.priorityKey, new TopLevelNodeFilter(this, top));
		try
		{
			return super.apply(graph, orientations, context);
		}
		finally
		{
			// Runs even if the wrapped algorithm throws, so the provider never outlives the call.
			graph.removeDataProvider(PriorityBasedAlgorithm.priorityKey);
		}
	}
}
