package layout.priority;

import java.util.HashSet;

/**
 * filter to find whether a node is at the top most level.
 *
 */
class TopLevelNodeFilter extends layout.util.DataProviderAdapter
{
	private final PriorityPass owner;
	private final HashSet topLevelNodeSet;

	TopLevelNodeFilter(PriorityPass owner,HashSet topLevelNodeSet)
	{
		this.owner=owner;
		// The set is kept as passed, so later changes to it change the answers.
		this.topLevelNodeSet=topLevelNodeSet;
	}

	public boolean getBool(Object obj)
	{
		// True only for objects in the set.
		return topLevelNodeSet.contains(obj);
	}
}
