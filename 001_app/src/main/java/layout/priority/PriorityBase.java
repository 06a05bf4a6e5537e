package layout.priority;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeMap;

import layout.reflect.*;

/**
 * Base of the priority layerers: the graph, a value per edge, and the nodes that visited edges
 * have placed.
 */
class PriorityBase
{
	private final PriorityRunner owner;
	final Graph baseGraph;
	final EdgeList valueMap;
	/**
	 * Filled by visitEdge and emptied by reset. layoutPaths leaves these nodes out.
	 */
	private final HashSet placed = new HashSet();

	PriorityBase(PriorityRunner owner, Graph graph)
	{
		this.owner = owner;
		this.baseGraph = graph;
		this.valueMap = graph.createEdgeMap();
	}

	void reset()
	{
		// Empties valueMap in place; the field keeps pointing at the same map.
		baseGraph.disposeEdgeMap(valueMap);
		placed.clear();
	}

	/**
	 * Marks the edge's target as placed.
	 */
	void visitEdge(GraphEdge edge)
	{
		placed.add(edge.target());
	}

	/**
	 * Splits the nodes of rest that no visited edge placed into one list per component number, in
	 * ascending order of the numbers.
	 */
	NodeList[] layoutPaths(NodeList rest, NodeIntMap components)
	{
		// TreeMap keeps the groups in ascending component order. Within a group, nodes keep rest's
		// order.
		TreeMap groups = new TreeMap();
		for (GraphCursor c = rest.nodes(); c.ok(); c.next())
		{
			if (!placed.contains(c.node()))
			{
				Integer key = Integer.valueOf(components.getInt(c.node()));
				if (!groups.containsKey(key))
				{
					groups.put(key, new NodeList());
				}
				((NodeList) groups.get(key)).add(c.node());
			}
		}
		return (NodeList[]) new ArrayList(groups.values()).toArray(new NodeList[0]);
	}

	/**
	 * The root edge of the tree: the first edge out of the layout's source node, or null.
	 */
	GraphEdge build()
	{
		// Null when the source has no out edge. getSource needs the graph to have at least one
		// node.
		return PriorityRunner.engine(owner).getSource().firstOutEdge();
	}
}
