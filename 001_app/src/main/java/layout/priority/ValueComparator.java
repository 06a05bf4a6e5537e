/*
 * Orders graph nodes by ascending degree, so a node with two edges sorts before one with five.
 */
package layout.priority;

import layout.reflect.*;
import java.util.Comparator;

class ValueComparator implements Comparator
{
	ValueComparator()
	{

	}

   public int compare(Object o1, Object o2) {
     GraphNode n1 = (GraphNode)o1;
     GraphNode n2 = (GraphNode)o2;

     return layout.util.Comparisons.compare(n1.degree(),n2.degree());
   }
}
