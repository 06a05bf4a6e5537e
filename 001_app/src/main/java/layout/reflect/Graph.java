package layout.reflect;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Directed graph of the priority layout: nodes and edges, node and edge maps, and data providers
 * registered by key.
 */
public class Graph
{
	final NodeList nodes = new NodeList();
	final GraphList edges = new GraphList();
	private final HashMap providers = new HashMap();
	/**
	 * Removing a node never lowers this, so indexes are not reused.
	 */
	private int nextIndex;

	public GraphCursor nodes()
	{
		return nodes.nodes();
	}

	public EdgeCursor edges()
	{
		return edges.edges();
	}

	public int nodeCount()
	{
		return nodes.size();
	}

	/**
	 * One more than the largest node index handed out; removed nodes keep their index.
	 */
	public int nodeArraySize()
	{
		return nextIndex;
	}

	public GraphNode createNode()
	{
		GraphNode node = new GraphNode(nextIndex++);
		nodes.add(node);
		return node;
	}

	public GraphEdge createEdge(GraphNode source, GraphNode target)
	{
		GraphEdge edge = new GraphEdge(source, target);
		// An edge joins three lists: its source's outs, its target's ins and the graph's edges.
		// removeNode undoes all three.
		source.outs.add(edge);
		target.ins.add(edge);
		edges.add(edge);
		return edge;
	}

	/**
	 * Removes the node with all its edges.
	 */
	public void removeNode(GraphNode node)
	{
		// Copied first, because the loop removes from node.outs and node.ins. A self-loop appears
		// twice, and its second removal finds nothing.
		ArrayList adjacent = new ArrayList(node.outs);
		adjacent.addAll(node.ins);
		for (Object o : adjacent)
		{
			GraphEdge e = (GraphEdge) o;
			e.source().outs.remove(e);
			e.target().ins.remove(e);
			edges.remove(e);
		}
		nodes.remove(node);
	}

	public boolean contains(GraphNode node)
	{
		return nodes.contains(node);
	}

	public NodeIntMap createNodeMap()
	{
		return new NodeIntMap();
	}

	public void disposeNodeMap(NodeIntMap map)
	{
		// Disposing only empties the map; the object itself stays usable.
		map.clear();
	}

	public EdgeList createEdgeMap()
	{
		return new EdgeList();
	}

	public void disposeEdgeMap(EdgeList map)
	{
		map.clear();
	}

	public DataMap getDataProvider(Object key)
	{
		// Null when nothing is registered under the key.
		return (DataMap) providers.get(key);
	}

	public void addDataProvider(Object key, DataMap provider)
	{
		// A second add under the same key replaces the first.
		providers.put(key, provider);
	}

	public void removeDataProvider(Object key)
	{
		providers.remove(key);
	}
}
