package layout.util;

import layout.reflect.DataMap;

/**
 * Base of data providers that answer only some reads; the others are unsupported.
 */
public class DataProviderAdapter implements DataMap
{
	public Object get(Object key)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Also overrides the DataMap defaults, so a subclass must override each getter it uses.
	 */
	public int getInt(Object key)
	{
		throw new UnsupportedOperationException();
	}

	public double getDouble(Object key)
	{
		throw new UnsupportedOperationException();
	}

	public boolean getBool(Object key)
	{
		throw new UnsupportedOperationException();
	}
}
