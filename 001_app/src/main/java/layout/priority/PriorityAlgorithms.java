/*
 * Holds the fixed layout algorithm chains. Each chain nests step objects inside a FlaggedAlgorithm
 * and an AlgorithmAdapter. The class also offers two package-level checks, one on a layout context
 * and one on edge values. It cannot be instantiated, and hasPriority and valuesAllZero only
 * delegate to private helpers.
 */
package layout.priority;

import layout.reflect.*;
import java.util.ArrayList;
import java.util.List;

class PriorityAlgorithms {

	/**
	 * The basic algorithm for strictly path-layout.
	 */
	static final LayoutAlgorithm pathAlgorithm = 
		new AlgorithmAdapter(
			new FlaggedAlgorithm(
				new PriorityStep(
					new PriorityPass(
						new PriorityBasedAlgorithm(),(byte)0)),true));

	/**
	 * The basic priority layout algorithm.
	 */
	static final LayoutAlgorithm priorityAlgorithm = 
		new AlgorithmAdapter(
			new FlaggedAlgorithm(
			new PriorityFilter(
				new PriorityStep(
					new PriorityPass(
						new PriorityWrapper(
							new PriorityBasedAlgorithm()),(byte)1))),true));

	/**
	 * The basic, non-priority algorithm.
	 */
	static final LayoutAlgorithm basicAlgorithm = 
		new AlgorithmAdapter(
			new FlaggedAlgorithm(
				new PriorityStep(
					new LayeredStep(
						new PriorityWrapper(
							new BasicStep(null))))));
	
	/**
	 * The basic algorithm for size priority layout.
	 */
	static final LayoutAlgorithm sizeAlgorithm = 
		new AlgorithmAdapter(
			new FlaggedAlgorithm(
				new PriorityStep(
					new LayeredStep(
						new PriorityWrapper(
							new SizeStep(null))))));
	
	/**
	 * The basic algorithm for depth priority layout.
	 */
	static final LayoutAlgorithm depthAlgorithm = 
		new AlgorithmAdapter(
			new FlaggedAlgorithm(
				new PriorityStep(
					new LayeredStep(
						new PriorityWrapper(
							new DepthStep(null))))));

	/**
	 * The basic algorithm for root priority layout.
	 */
	static final LayoutAlgorithm rootAlgorithm = 
		new AlgorithmAdapter(
			new FlaggedAlgorithm(
				new PriorityStep(
					new LayeredStep(
						new RootStep((LayoutAlgorithm)null)))));

	/**
	 * The basic algorithm for mixed priority layout.
	 */
	static final LayoutAlgorithm mixedAlgorithm = 
		new AlgorithmAdapter(
			new FlaggedAlgorithm(
				new PriorityStep(
					new LayeredStep(
						new PriorityFilter(
							new MixedStep(null))))));
	

	private PriorityAlgorithms() {
	}

	/**
	 * Builds a new list on each call. It holds all seven chains, with the priority, basic and path
	 * chains added before the size, depth, root and mixed chains.
	 */
	static List allAlgorithms() {
		ArrayList retValue=new ArrayList();

		retValue.add(priorityAlgorithm);
		retValue.add(basicAlgorithm);
		retValue.add(pathAlgorithm);

		retValue.add(sizeAlgorithm);
		retValue.add(depthAlgorithm);
		retValue.add(rootAlgorithm);
		retValue.add(mixedAlgorithm);

		return retValue;
	}

	/**
	 * Returns true when no edge has a nonzero value. It also returns true when the value map is
	 * null or the graph has no edges. For example, edge values 0, 0, 2.5 give false at the third
	 * edge.
	 */
	private static boolean allValuesZero(final Graph graph,
	                                     final DataMap values) 
	{
		boolean halted = LayoutFlags.halted;
		boolean retValue = true;

		if (values == null) 
		{
			return true;
		}

		EdgeCursor cursor = graph.edges();

		while (cursor.ok()) 
		{
			GraphEdge edge = cursor.edge();

			double weight = values.getDouble(edge);
			// The first nonzero weight decides the result, so the rest of the edges are not read.
			if(weight!=0)
			{
				retValue=false;
				break;
			}
			cursor.next();
			// If LayoutFlags.halted was set on entry, only the first edge is checked, and the
			// result stays true when that edge is zero.
			if(halted)break;
		}
		return retValue;
	}

	/**
	 * Determines whether given context contains any priority nodes.
	 */
	private static boolean hasPriorityNodes(LayoutContext context) 
	{
		// An empty context never counts as having priority nodes, even when a PRIORITY provider is
		// registered.
		if (context.nodeCount() == 0) {
			return false;
		}

		// Only the presence of a PRIORITY data provider on the graph is checked, not the values it
		// holds.
		return context.getGraph().getDataProvider(PriorityKeys.PRIORITY) != null;
	}

	static boolean hasPriority(LayoutContext context)
	{
		return hasPriorityNodes(context);
	}

	static boolean valuesAllZero(final Graph graph, final DataMap values)
	{
		return allValuesZero(graph,values);
	}


}
