package layout.priority;

/**
 * Info for priority layout.
 */
public class PriorityInfo {
	private PriorityInfo parent;
	private int count;
	private double sum;
	/**
	 * Starts at 0, so after add(-2) alone getMax still returns 0.
	 */
	private double max;
	boolean topLevel;

	PriorityInfo(PriorityInfo parent) {
		this(parent, false);
	}

	PriorityInfo(PriorityInfo parent, boolean isTop) {
		this.parent = parent;
		this.topLevel = isTop;
	}

	public PriorityInfo getParent() {
		return parent;
	}

	void setParent(PriorityInfo par) {
		this.parent = par;
	}

	/**
	 * Adds a single priority value.
	 */
	void add(double pr) 
	{
		count++;
		sum += pr;
		max = Math.max(max, pr);
	}

	/**
	 * Merges all data stored in info to this. Info remains untouched.
	 */
	void merge(PriorityInfo info) {
		// Counts and sums add up and max keeps the larger value. The average can be rebuilt as sum
		// / count.
		count += info.count;
		sum += info.sum;
		max = Math.max(max, info.max);
	}

	public int getCount() {
		return count;
	}

	public double getSum() {
		return sum;
	}

	public double getMax() {
		return max;
	}
}
