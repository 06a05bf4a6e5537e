package layout.reflect;

/**
 * A node of a layout graph, with its outgoing and incoming edges in creation order.
 */
public class GraphNode
{
	private final int index;
	final GraphList outs = new GraphList();
	final GraphList ins = new GraphList();

	GraphNode(int index)
	{
		this.index = index;
	}

	public int index()
	{
		return index;
	}

	public int degree()
	{
		// A self-loop counts twice, once in outs and once in ins.
		return outs.size() + ins.size();
	}

	public GraphEdge firstOutEdge()
	{
		return outs.isEmpty() ? null : (GraphEdge) outs.get(0);
	}

	public GraphEdge firstInEdge()
	{
		return ins.isEmpty() ? null : (GraphEdge) ins.get(0);
	}

	public EdgeCursor outEdges()
	{
		// A snapshot cursor; unlike nextOutEdge, it does not rescan the list at each step.
		return outs.edges();
	}
}
