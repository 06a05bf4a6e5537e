/*
 * A Filter that defers every accept decision to GraphFilter2.accepts, passing the owner and graph
 * fixed at construction.
 */
package app.view;

import app.util.Filter;

class GraphFilter implements Filter
{
  private final Graph graph;
  private final GraphFilter2 outer;
  
  GraphFilter(final GraphFilter2 outer, final Graph graph)
  {
    this.outer = outer;
    this.graph = graph;
  }

 public boolean accept(final Object obj)
 {
 	return GraphFilter2.accepts(outer, obj, graph);
 }
}
