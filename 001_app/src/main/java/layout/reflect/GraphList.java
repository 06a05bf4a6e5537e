package layout.reflect;

import java.util.ArrayList;

/**
 * A list of edges.
 */
public class GraphList extends ArrayList
{
	public GraphList()
	{
	}

	/**
	 * A cursor over the edges in the list at the time of the call.
	 */
	public EdgeCursor edges()
	{
		// A snapshot, so edges added or removed later do not change this cursor.
		final Object[] items = toArray();
		return new GraphView()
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

			public GraphEdge edge()
			{
				return (GraphEdge) items[i];
			}
		};
	}
}
