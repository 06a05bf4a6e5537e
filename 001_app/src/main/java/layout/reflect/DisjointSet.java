package layout.reflect;

/**
 * Union-find over set elements, with path compression.
 */
public class DisjointSet
{
	public SetElement makeSet(Object value)
	{
		return new SetElement(value);
	}

	public void union(SetElement a, SetElement b)
	{
		SetElement ra = find(a);
		SetElement rb = find(b);
		if (ra != rb)
		{
			// No union by rank: b's root always goes under a's root.
			rb.parent = ra;
		}
	}

	public SetElement find(SetElement e)
	{
		if (e.parent != e)
		{
			// Points every element on the path straight at the root.
			e.parent = find(e.parent);
		}
		return e.parent;
	}

	public Object getValue(SetElement e)
	{
		return e.value;
	}
}
