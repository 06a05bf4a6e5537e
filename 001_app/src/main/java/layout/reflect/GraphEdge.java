package layout.reflect;

import java.util.List;

/**
 * A directed edge of a layout graph.
 */
public class GraphEdge
{
	private final GraphNode source;
	private final GraphNode target;

	GraphEdge(GraphNode source, GraphNode target)
	{
		this.source = source;
		this.target = target;
	}

	public GraphNode source()
	{
		return source;
	}

	public GraphNode target()
	{
		return target;
	}

	public GraphNode opposite(GraphNode node)
	{
		// A node that is neither end yields source.
		return node == source ? target : source;
	}

	/**
	 * The next edge out of the same source, or null.
	 */
	public GraphEdge nextOutEdge()
	{
		return following(source.outs);
	}

	/**
	 * The next edge into the same target, or null.
	 */
	public GraphEdge nextInEdge()
	{
		return following(target.ins);
	}

	private GraphEdge following(List list)
	{
		// indexOf rescans the list, so each step is linear. Walking 100 out edges this way takes
		// about 5000 comparisons.
		int i = list.indexOf(this);
		// Also null when this edge is no longer in the list.
		return i >= 0 && i + 1 < list.size() ? (GraphEdge) list.get(i + 1) : null;
	}
}
