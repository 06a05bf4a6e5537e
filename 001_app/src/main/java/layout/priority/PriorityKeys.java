package layout.priority;

/**
 * Data provider keys of the priority layout.
 */
class PriorityKeys
{
	/**
	 * Node priorities (numbers).
	 */
	static final Object PRIORITY = "PriorityKeys.PRIORITY";
}
