package layout.priority;

/**
 * A step of the priority algorithm chains; it hands on to the wrapped algorithm.
 */
class LayeredStep extends AlgorithmAdapter
{
	LayeredStep(LayoutAlgorithm inner)
	{
		// Adds no behaviour; a null inner gives AlgorithmAdapter's fallback layering.
		super(inner);
	}
}
