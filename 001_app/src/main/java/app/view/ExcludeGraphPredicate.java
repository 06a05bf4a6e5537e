/*
 * Filters elements by graph membership: an element counts as outside when GraphFilter2.isInGraph,
 * given this filter and graph, reports it absent.
 */
package app.view;

import app.util.ElementFilter;

class ExcludeGraphPredicate implements ElementFilter {
	private final Graph graph;
	private final GraphFilter2 graphFilter;

	ExcludeGraphPredicate(GraphFilter2 graphFilter, Graph graph) {
		this.graphFilter = graphFilter;
		this.graph = graph;
	}

	public boolean isOutsideGraph(Object point) {
		return !GraphFilter2.isInGraph(graphFilter, point, graph);
	}
}
