package layout.reflect;

import java.util.ArrayList;

/**
 * A list of nodes; push and popNode use its front as a stack.
 */
public class NodeList extends ArrayList
{
	public NodeList()
	{
	}

	public NodeList(GraphNode node)
	{
		add(node);
	}

	public void push(GraphNode node)
	{
		// Inserting at index 0 shifts every element, so a push costs linear time.
		add(0, node);
	}

	public GraphNode popNode()
	{
		// Throws IndexOutOfBoundsException on an empty list.
		return (GraphNode) remove(0);
	}

	public GraphNode firstNode()
	{
		return isEmpty() ? null : (GraphNode) get(0);
	}

	/**
	 * A cursor over the nodes in the list at the time of the call.
	 */
	public GraphCursor nodes()
	{
		// A snapshot, so pushes and removals made while walking do not affect this cursor.
		final Object[] items = toArray();
		return new GraphCursor()
		{
			int i;

			public boolean ok()
			{
				return i < items.length;
			}

			public void next()
			{
				i++;
			}

			public GraphNode node()
			{
				return (GraphNode) items[i];
			}
		};
	}
}
