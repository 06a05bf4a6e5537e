package app.view;

import app.reflect.BaseGraph;
import app.reflect.GraphCursor;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.util.Confirmer;

/**
 * Copies edges into a target graph between the counterparts of their ends, with a copy of the
 * realizer when both graphs are view graphs, and records each copy in the copier.
 */
final class EdgeCopier {
  private final GraphCopier copier;
  private final Confirmer confirmer;
  private final Positioner positioner;

  EdgeCopier(GraphCopier copier, Confirmer confirmer, Positioner positioner) {
    this.copier = copier;
    this.confirmer = confirmer;
    this.positioner = positioner;
  }

  /**
   * Edges that the confirmer refuses, or whose ends have no counterpart, are left out.
   */
  void copy(BaseGraph origin, GraphCursor edges, BaseGraph target, Object unused) {
    // Rewinds the cursor first, so a cursor that was already moved still copies every edge.
    for (edges.toFirst(); edges.ok(); edges.next()) {
      GraphEdge e = edges.edge();
      GraphNode s = copier.nodeIn(e.source(), target);
      GraphNode t = copier.nodeIn(e.target(), target);
      // Ends are looked up before the confirmer is asked, so it only sees edges that could be
      // copied.
      if (s == null || t == null || (confirmer != null && !confirmer.confirm(e))) {
        continue;
      }
      // The realizer is copied only from a Graph into a Graph; otherwise the edge is a plain one.
      GraphEdge copy = origin instanceof Graph && target instanceof Graph
          ? ((Graph) target).createEdge(s, t, ((Graph) origin).getRealizer(e).createCopy())
          : target.createEdge(s, t);
      // Recorded before the positioner runs.
      copier.mapEdge(e, target, copy);
      if (positioner != null) {
        positioner.position(e, copy);
      }
    }
  }
}
