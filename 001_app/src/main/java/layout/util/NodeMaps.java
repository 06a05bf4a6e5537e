package layout.util;

import layout.reflect.GraphNode;
import layout.reflect.NodeIntMap;

/**
 * Node maps over arrays indexed by node index.
 */
public class NodeMaps
{
	private NodeMaps()
	{
	}

	/**
	 * A node map that reads and writes the int array at each node's index.
	 */
	public static NodeIntMap fromArray(final int[] values)
	{
		// Reads and writes go straight to the caller's array. A key that is not a node, or whose
		// index is out of range, throws.
		return new NodeIntMap()
		{
			public Object get(Object key)
			{
				return Integer.valueOf(values[((GraphNode) key).index()]);
			}

			public void set(Object key, Object value)
			{
				values[((GraphNode) key).index()] = ((Number) value).intValue();
			}
		};
	}
}
