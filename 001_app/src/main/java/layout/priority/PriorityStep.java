package layout.priority;

import layout.reflect.DataMap;
import layout.reflect.Graph;
import layout.reflect.NodeIntMap;

/**
 * Keeps the graph's node priorities (the PRIORITY provider) as the node values of the run.
 */
class PriorityStep extends AlgorithmAdapter
{
	private DataMap values;

	PriorityStep(LayoutAlgorithm inner)
	{
		super(inner);
	}

	public boolean apply(Graph graph, NodeIntMap orientations, LayoutContext context)
	{
		// Read afresh on each apply, before the inner algorithm runs. nodeValues is null until the
		// first apply.
		values = graph.getDataProvider(PriorityKeys.PRIORITY);
		return super.apply(graph, orientations, context);
	}

	static DataMap nodeValues(PriorityStep step)
	{
		return step.values;
	}
}
