package layout.reflect;

import java.util.HashMap;

/**
 * A node map: values keyed by node.
 */
public class NodeIntMap implements GraphValues
{
	private final HashMap values = new HashMap();

	public Object get(Object key)
	{
		return values.get(key);
	}

	public void set(Object key, Object value)
	{
		values.put(key, value);
	}

	/**
	 * Stores a Boolean, so getInt or getDouble on the same key then throws ClassCastException.
	 */
	public void setBool(Object key, boolean value)
	{
		set(key, Boolean.valueOf(value));
	}

	void clear()
	{
		values.clear();
	}
}
