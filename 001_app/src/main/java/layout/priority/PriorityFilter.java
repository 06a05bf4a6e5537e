package layout.priority;

/**
 * A step of the priority algorithm chains; it hands on to the wrapped algorithm.
 */
class PriorityFilter extends AlgorithmAdapter
{
	PriorityFilter(LayoutAlgorithm inner)
	{
		// Adds no behaviour; a null inner gives AlgorithmAdapter's fallback layering.
		super(inner);
	}
}
