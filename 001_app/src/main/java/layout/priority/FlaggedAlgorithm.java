package layout.priority;

import layout.reflect.Graph;
import layout.reflect.NodeIntMap;

/**
 * Wraps an algorithm; a checked one refuses to apply to a context that it does not accept.
 */
class FlaggedAlgorithm extends AlgorithmAdapter
{
	private final boolean checked;

	FlaggedAlgorithm(LayoutAlgorithm inner)
	{
		// Unchecked by default, so apply never consults accept.
		this(inner, false);
	}

	FlaggedAlgorithm(LayoutAlgorithm inner, boolean checked)
	{
		super(inner);
		this.checked = checked;
	}

	public boolean apply(Graph graph, NodeIntMap orientations, LayoutContext context)
	{
		// accept is AlgorithmAdapter's, so with no inner it is always true and nothing is refused.
		if (checked && !accept(context))
		{
			return false;
		}
		return super.apply(graph, orientations, context);
	}
}
