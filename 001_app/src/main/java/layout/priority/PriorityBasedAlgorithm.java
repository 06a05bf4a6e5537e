/*
 * Adapts PriorityLayouter to the LayoutAlgorithm interface. Priority data and the orientation map
 * are handed over through data providers registered on the graph for the duration of one layout
 * run, and the layouter is configured from the context's tolerance and count.
 */
package layout.priority;

import layout.reflect.*;

class PriorityBasedAlgorithm implements LayoutAlgorithm
{

	static final Object priorityKey=
		"PriorityBasedAlgorithm.PRIORITY_NODES_DPKEY";


	PriorityBasedAlgorithm()
	{
	}

	public boolean accept(LayoutContext context)
	{
		boolean z=PriorityAlgorithms.hasPriority(context);
		// The algorithm accepts a context only when it has no priority nodes, meaning the context
		// is empty or its graph lacks a PRIORITY provider.
		return z==false;
	}

	public boolean apply(final Graph graph, final NodeIntMap orientations,
						 final LayoutContext context)
	{
		boolean retValue=false;

		try
		{
			final DataMap priorities=graph.getDataProvider(priorityKey);


			graph.addDataProvider(PriorityLayouter.KEY_PRIORITY, priorities);
			graph.addDataProvider(PriorityLayouter.KEY_MAP,
					orientations);


			PriorityLayouter pl=new PriorityLayouter();

			pl.setUseCache(false);
			pl.setTolerance(context.getTolerance());
			pl.setCount(context.getCount());

			pl.setGraph(graph);

			// The providers are removed right after setGraph, so they are present only while the
			// layouter runs on the graph.
			graph.removeDataProvider(PriorityLayouter.KEY_PRIORITY);
			graph.removeDataProvider(PriorityLayouter.KEY_MAP);

			// This line is reached only when no exception was thrown. Any exception is caught and
			// discarded, and apply then returns false.
			retValue=true;
		}
		catch (Exception e)
		{

		}

		return retValue;
	}

	public String toString()
	{
		return "PriorityBasedAlgorithm{}";
	}
}
