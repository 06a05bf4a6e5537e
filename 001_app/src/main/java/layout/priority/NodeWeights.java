package layout.priority;

import layout.reflect.DataMap;

/**
 * Holds the node weights that WeightComparator orders by.
 */
class NodeWeights
{
	private final DataMap weights;

	NodeWeights(DataMap weights)
	{
		this.weights = weights;
	}

	/**
	 * Returns the map given at construction.
	 */
	static DataMap getWeights(NodeWeights owner)
	{
		return owner.weights;
	}
}
