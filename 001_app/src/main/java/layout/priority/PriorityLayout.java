/*
 * A static facade over the layered and path layouts. layout and layoutFrom delegate to
 * LayeredLayout.run, and layoutPaths delegates to PathLayout.run. layoutWithTemp supplies a
 * temporary edge map as the length data and disposes it afterwards. layoutAndAdjust runs a path
 * layout and then marks, in the orientation map, every node reachable from the source through
 * qualifying edges.
 */
package layout.priority;

import layout.reflect.*;

/**
 * One of algorithms for prioritized layout.
*/

public class PriorityLayout
{
	private PriorityLayout()
	{

	}

	public static int layout(Graph graph,DataMap length,DataMap weight,
		  DataMap priority,DataMap minlength,EdgeList locals,NodeIntMap orientation)
	{
		return new LayeredLayout().run(graph,length,weight,priority,
		                               minlength,locals,orientation);
	}

	/**
	 * Layouts the given graph, using a temporary edge map as the first data map.
	 */
	public static int layoutWithTemp(Graph graph,DataMap weight,
		  DataMap priority, DataMap minlength,EdgeList locals,NodeIntMap orientation)
	{
		// The temporary map serves as the length argument. It is disposed only after layout has
		// returned its result.
		EdgeList proxies = graph.createEdgeMap();
		int result = layout(graph,proxies,weight,priority,minlength,locals,orientation);
		graph.disposeEdgeMap(proxies);
		return result;
	}

	public static int layoutFrom(Graph graph,GraphNode source,
	                             GraphNode proxy,DataMap length,DataMap weight,EdgeList locals,NodeIntMap orientation)
	{
		return new LayeredLayout().run(graph,source,proxy,length,weight,
		                               locals,orientation);
	}

	public static int layoutPaths(Graph graph,GraphNode source,
			GraphNode proxy,DataMap weight,EdgeList locals)
	{
		return new PathLayout().run(graph,source,proxy,weight,locals);
	}

	public static int layoutAndAdjust(Graph graph,GraphNode source,
			GraphNode proxy,DataMap weight, EdgeList locals, NodeIntMap orientation)
	{
		int result = layoutPaths(graph,source,proxy,weight,locals);
		// Marking starts at the source and reuses the orientation map as the visited flags.
		propagateDepth(source,weight,locals,orientation);
		return result;
	}

	/**
	 * A depth-first walk that sets each reached node's flag to true before recursing, so marked
	 * nodes are never entered twice, even on cycles. An out-edge is followed when weight minus
	 * locals is positive: weight 3 with locals 1 gives 2 and is followed, while weight 2 with
	 * locals 2 is not. An in-edge is followed when its locals value is positive. If halted was set
	 * on entry, each loop stops at its first edge.
	 */
	private static void propagateDepth(GraphNode source, DataMap weight,
			DataMap locals,NodeIntMap reverse)
	{
		boolean halted = LayoutFlags.halted;
		reverse.setBool(source,true);

		GraphEdge e;
		{
			e = source.firstOutEdge();
			boolean z = false;
			while (e != null)
			{
				z = reverse.getBool(e.target());
				if(halted)break;

				if (!z && weight.getInt(e) - locals.getInt(e) > 0)
				{
					propagateDepth(e.target(),weight,locals,reverse);
				}
				e = e.nextOutEdge();

				if(halted)break;
			}

			e = source.firstInEdge();
			while (e != null)
			{
				z = reverse.getBool(e.source());
				if (!z && locals.getInt(e) > 0)
				{
					propagateDepth(e.source(),weight,locals,reverse);
				}
				e = e.nextInEdge();

				if(halted)break;
			}
		}
	}
}
