package layout.reflect;

import java.util.HashMap;

/**
 * An edge map: values keyed by edge.
 */
public class EdgeList implements GraphValues
{
	/**
	 * GraphEdge keeps Object equality, so each edge is its own key.
	 */
	private final HashMap values = new HashMap();

	public Object get(Object key)
	{
		return values.get(key);
	}

	public void set(Object key, Object value)
	{
		values.put(key, value);
	}

	void clear()
	{
		values.clear();
	}
}
