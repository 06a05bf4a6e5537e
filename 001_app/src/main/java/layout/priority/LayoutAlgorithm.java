package layout.priority;

import layout.reflect.Graph;
import layout.reflect.NodeIntMap;

/**
 * One algorithm of the priority layout: it says whether it takes a context and writes each node's
 * layer into the given map.
 */
interface LayoutAlgorithm
{
	boolean accept(LayoutContext context);

	/**
	 * A false result means no layout was written; FlaggedAlgorithm returns false for refused
	 * contexts.
	 */
	boolean apply(Graph graph, NodeIntMap orientations, LayoutContext context);
}
