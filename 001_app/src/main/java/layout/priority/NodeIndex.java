/*
 * Groups graph nodes with a disjoint-set structure. The constructor makes one singleton set per
 * node. link merges two groups, find returns the node held by a group's representative, and
 * sameSet compares the representatives of two nodes.
 */
package layout.priority;

import layout.reflect.*;

class NodeIndex
{
    SetElement[] wrappers;
    DisjointSet sets;

    public NodeIndex(Graph g)
    {
	boolean halted = LayoutFlags.halted;
      // The array is sized by nodeArraySize so that node.index() can address it directly. A node
      // never reached by the loop keeps a null entry.
      wrappers = new SetElement[g.nodeArraySize()];
      sets = new DisjointSet();
      GraphCursor cursor = g.nodes();
      while (cursor.ok())
      {
        GraphNode node = cursor.node();
        wrappers[node.index()] = sets.makeSet(cursor.node());
        cursor.next();

	// If LayoutFlags.halted was already set on entry, the loop stops after wrapping the first
	// node.
	if(halted)break;
      }
    }

    public void link(GraphNode n1,GraphNode n2)
    {
      sets.union(wrapperOf(n1),wrapperOf(n2));
    }

    public GraphNode find(GraphNode node)
    {
      return nodeOf(sets.find(wrapperOf(node)));
    }

    public boolean sameSet(GraphNode n1,GraphNode n2)
    {
      return find(n1) == find(n2);
    }

    private SetElement wrapperOf(GraphNode node)
    {
      return wrappers[node.index()];
    }

    private GraphNode nodeOf(SetElement wrapper)
    {
      return wrapper != null
          ? (GraphNode) sets.getValue(wrapper)
          : (GraphNode) null;
    }
}
