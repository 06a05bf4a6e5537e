/*
 * Orders nodes so that the root node comes first and all other nodes follow in descending level
 * order, using the levels map.
 */
package layout.priority;

import layout.reflect.*;
import java.util.Comparator;

class NodeOrderComparator implements Comparator {
	private GraphNode rootNode;
	private NodeIntMap levels;
	
	public NodeOrderComparator(GraphNode graphNode, NodeIntMap levels) {
		this.rootNode = graphNode;
		this.levels = levels;
	}
	
	public int compare(Object o1, Object o2) {
		GraphNode n1 = (GraphNode)o1;
		GraphNode n2 = (GraphNode)o2;
		
		if (n1.equals(this.rootNode))
			return -1;
		
		if (n2.equals(this.rootNode))
			return 1;
		
		// The negation turns the ascending comparison into a descending one. For example, nodes
		// with levels 3 and 1 sort with the level-3 node first.
		return -layout.util.Comparisons.compare(this.levels.getInt(n1), this.levels.getInt(n2));
	}

}
