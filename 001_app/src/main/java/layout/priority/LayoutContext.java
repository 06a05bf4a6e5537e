package layout.priority;

import layout.reflect.Graph;

/**
 * The graph and settings that a layout algorithm runs with.
 */
class LayoutContext
{
	private final Graph graph;
	private final double tolerance;
	private final int count;

	LayoutContext(Graph graph, double tolerance, int count)
	{
		this.graph = graph;
		this.tolerance = tolerance;
		this.count = count;
	}

	Graph getGraph()
	{
		return graph;
	}

	/**
	 * Read live from the graph, unlike tolerance and count, which are fixed at construction.
	 */
	int nodeCount()
	{
		return graph.nodeCount();
	}

	double getTolerance()
	{
		return tolerance;
	}

	int getCount()
	{
		return count;
	}
}
