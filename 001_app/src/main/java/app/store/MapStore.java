/*
 * Stores values in one in-memory hash map; the typed getters give false or zero for a missing key
 * instead of null.
 */
package app.store;

import java.util.HashMap;

class MapStore implements KeyValueStore {
	private HashMap	map	= new HashMap();

	public void put(Key key, Object o) {
		map.put(key, o);
	}

	public Object get(Object key) {
		return map.get(key);
	}

	public void putBool(Key key, boolean b) {
		map.put(key, b ? Boolean.TRUE : Boolean.FALSE);
	}

	public boolean getBool(Object key) {
		Object b = map.get(key);
		if (b == null) {
			return false;
		}
		// A value of another type stored under this key, such as one from putInt, makes this cast
		// throw ClassCastException.
		return (Boolean) b;
	}

	public void putDouble(Key key, double d) {
		map.put(key, new Double(d));
	}

	public double getDouble(Object key) {
		Object d = map.get(key);
		if (d == null) {
			return 0;
		}
		return (Double) d;
	}
	
	public void putInt(Key key, int i) {
		map.put(key, new Integer(i));
	}

	public int getInt(Object key) {
		Object i = map.get(key);
		if (i == null) {
			return 0;
		}
		return (Integer) i;
	}

	public void clear() {
		map.clear();
	}
}
