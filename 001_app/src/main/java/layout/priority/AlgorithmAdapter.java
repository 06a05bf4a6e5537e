package layout.priority;

import layout.reflect.Graph;
import layout.reflect.NodeIntMap;

/**
 * Hands accept and apply on to the wrapped algorithm. Without one, apply lays the graph out in
 * layers through PriorityLayout, with the PRIORITY provider as the priorities.
 */
class AlgorithmAdapter implements LayoutAlgorithm
{
	private final LayoutAlgorithm inner;

	AlgorithmAdapter(LayoutAlgorithm inner)
	{
		this.inner = inner;
	}

	public boolean accept(LayoutContext context)
	{
		// With no wrapped algorithm, every context is accepted.
		return inner == null || inner.accept(context);
	}

	public boolean apply(Graph graph, NodeIntMap orientations, LayoutContext context)
	{
		if (inner != null)
		{
			return inner.apply(graph, orientations, context);
		}
		// Fallback when nothing is wrapped: layering from the graph's PRIORITY provider, which
		// always reports success.
		PriorityLayout.layoutWithTemp(graph, null, graph.getDataProvider(PriorityKeys.PRIORITY), null, null, orientations);
		return true;
	}
}
