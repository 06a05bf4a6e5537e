package app.store;

/**
 * Values stored by Key. A missing key reads as null, false or 0.
 */
public interface KeyValueStore {
	void put(Key key, Object o);

	/**
	 * Looked up by any object, while put takes a Key; only equals and hashCode decide a match.
	 */
	Object get(Object key);

	void putBool(Key key, boolean b);

	boolean getBool(Object key);

	void putDouble(Key key, double d);

	double getDouble(Object key);

	void putInt(Key key, int i);

	int getInt(Object key);

	void clear();
}
