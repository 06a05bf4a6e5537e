/*
 * Brings a group's edges into a target graph. Each source edge is matched to a counterpart through
 * GraphCopier. A counterpart that is in no graph is reinserted when both of its ends already lie
 * in the target. Every other edge is collected and copied in one EdgeCopier pass. copyFor also
 * fills a new reconnector for the target with the mapped counterparts, while process only
 * transfers the edges.
 */
package app.view;

import app.reflect.EdgeList;
import app.reflect.GraphCursor;
import app.reflect.GraphEdge;
import app.reflect.BaseGraph;
import app.reflect.GraphNode;
import app.util.Confirmer;

final class EdgeReconnector extends EdgeHolder
{
  private final GraphCopier outer;
  
  EdgeReconnector(final GraphCopier outer, final BaseGraph target)
  {
  	super(target);
    this.outer = outer;
  }

  EdgeReconnector(final GraphCopier outer, final BaseGraph parent, final GraphEdge edge)
  {
  	super(parent, edge);
    this.outer = outer;
  }

  public EdgeGroup copyFor(final BaseGraph target)
  {
    final EdgeReconnector copy = new EdgeReconnector(outer, target);
    transferEdges(target, copy);
    return copy;
  }
  
  public void process(final BaseGraph target)
  {
  	transferEdges(target, null);
  }

  /**
   * copy may be null, as process passes it; then the edges are only transferred and the final loop
   * is skipped.
   */
  private void transferEdges(final BaseGraph target, final EdgeReconnector copy)
  {
    final EdgeList edgesToCopy = new EdgeList();
    
    // Collect all that must be copied.
    for(GraphCursor graphEdges = edges.cursor(); graphEdges.ok();) {
      final GraphEdge source = graphEdges.current();

      // A null result means no counterpart is known, so the source edge goes on the copy list.
      GraphEdge graphEdge = GraphCopier.findEdge(outer, origin, source, target);
      if(graphEdge != null) {
      	// The counterpart is not in any graph yet.
      	if(graphEdge.getGraph() == null) {
          // Both ends already lie in the target graph: reinsert the edge there.
          final GraphNode sourceNode = graphEdge.source();
          final GraphNode targetNode = graphEdge.target();
          // If either end is missing or sits outside the target, reinserting would leave a
          // dangling edge, so the edge is copied instead.
          if(sourceNode == null || sourceNode.getGraph() != target || targetNode == null || targetNode.getGraph() != target)
            edgesToCopy.add(source);
          else
            target.reInsertEdge(graphEdge);
        }
        else if(graphEdge.getGraph() != target) {
          // A counterpart that already lives in some other graph is not reused; the source edge is
          // copied.
          edgesToCopy.add(source);
          if(NodeRealizer.altMode)
            edgesToCopy.add(source);
        }
      }
      else
        edgesToCopy.add(source);
        
      graphEdges.next();
    }

    // The confirmer and positioner are fetched only when at least one edge must be copied.
    if(!edgesToCopy.isEmpty()) {
      final Confirmer confirmer = GraphCopier.getConfirmer(outer, target);
      final Positioner positioner =
        GraphCopier.getPositioner(outer, target);
      new EdgeCopier(
      				outer,
              confirmer,
              positioner).copy(
              		origin,
              		edgesToCopy.cursor(),
                  target,
                  null);
    }

    if(copy == null)
    	return;
    
    // Hand the counterpart of every edge to the copy.
    GraphCursor graphCursor = edges.cursor();
    for(;;) {
      if(graphCursor.ok()) {
      	// This lookup runs after the copy step. Edges without a mapping are not added to the copy.
      	GraphEdge graphEdge = GraphCopier.mappedEdge(outer, origin, graphCursor.current(), target);
        if(graphEdge != null) {
        	copy.addEdge(graphEdge);
        }
    		graphCursor.next();
        if(NodeRealizer.altMode)
          break;
      }
      else
        break;
    }
  }
}
