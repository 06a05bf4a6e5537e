package layout.reflect;

/**
 * An element of a DisjointSet.
 */
public class SetElement
{
	final Object value;
	/**
	 * Starts as its own root, a set of one.
	 */
	SetElement parent = this;

	SetElement(Object value)
	{
		this.value = value;
	}
}
