package layout.priority;

import java.util.HashSet;

import layout.reflect.*;

/**
 * Follows the heaviest path from a source node: at each node the out edge of greatest weight that
 * is not local and leads to a node not yet on the path.
 */
class PathLayout
{
	PathLayout()
	{
	}

	/**
	 * Returns the number of edges on the path, which ends at proxy or where no edge goes on.
	 */
	int run(Graph graph, GraphNode source, GraphNode proxy, DataMap weight, EdgeList locals)
	{
		HashSet visited = new HashSet();
		GraphNode node = source;
		int count = 0;
		visited.add(node);
		// With a null proxy, the walk ends only where no edge goes on.
		while (node != proxy)
		{
			GraphEdge best = null;
			for (GraphEdge e = node.firstOutEdge(); e != null; e = e.nextOutEdge())
			{
				// Skipping local edges and nodes already on the path means the walk cannot loop.
				if (visited.contains(e.target()) || (locals != null && locals.getInt(e) > 0))
				{
					continue;
				}
				// On ties or a null weight map, the first edge in out-edge order is kept.
				if (best == null || (weight != null && weight.getDouble(e) > weight.getDouble(best)))
				{
					best = e;
				}
			}
			if (best == null)
			{
				break;
			}
			node = best.target();
			visited.add(node);
			count++;
		}
		return count;
	}
}
