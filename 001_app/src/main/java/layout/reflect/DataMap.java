package layout.reflect;

/**
 * Values keyed by node or edge. Numbers and booleans are read from get; a missing value reads as
 * 0 or false.
 */
public interface DataMap
{
	Object get(Object key);

	default int getInt(Object key)
	{
		Object v = get(key);
		// A value that is not a Number throws ClassCastException.
		return v == null ? 0 : ((Number) v).intValue();
	}

	default double getDouble(Object key)
	{
		Object v = get(key);
		return v == null ? 0 : ((Number) v).doubleValue();
	}

	default boolean getBool(Object key)
	{
		Object v = get(key);
		// A value that is not a Boolean throws ClassCastException.
		return v != null && ((Boolean) v).booleanValue();
	}
}
