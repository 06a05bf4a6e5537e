/*
 * An immutable pair of ints used as a hash key. Equality compares both fields, and the hash is
 * 31*x+y, so (1,0) hashes to 31.
 */
package layout.priority;

class NodePair
{
	final int x;
	final int y;
	NodePair(int x,int y)
	{
		this.x=x;
		this.y=y;
	}

	public boolean equals(Object oth)
	{
		if(this==oth)
			return true;
		if(oth == null || getClass() != oth.getClass())
			return false;

		final NodePair np= (NodePair) oth;

		if (x != np.x)
			return false;

		if (y != np.y)
			return false;

		return true;
	}

	public int hashCode()
	{
		return 31*x+y;
	}
}
