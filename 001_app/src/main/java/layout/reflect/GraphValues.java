package layout.reflect;

/**
 * A data map whose values can be set.
 */
public interface GraphValues extends DataMap
{
	/**
	 * Setting null stores null, which the default getters read as 0 or false.
	 */
	void set(Object key, Object value);
}
