/*
 * Records which copied node or edge belongs to which original during a copy from sourceGraph to
 * targetGraph. It keeps a forward and a reverse map for nodes and another pair for edges, so
 * lookups work in both directions. mapNode and mapEdge fill both maps of a pair at once, and
 * clearMappings empties all four. copyInto runs a GraphCopier over the given nodes and edges with
 * a MappingCopyFactory built around this object.
 */
package app.view;

import app.model.CopyFactory;
import app.layout.Cursors;
import app.layout.GraphCopier;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import java.util.Collection;

final class CopyMapping {
   final Graph sourceGraph;
   final CopyFactory copyContext;
   final Graph targetGraph;
   private final ObjectMap edgeMap;
   private final ObjectMap nodeMap;
   private final ObjectMap reverseEdgeMap;
   private final ObjectMap reverseNodeMap;

   CopyMapping(Graph sourceGraph, CopyFactory copyContext, Graph targetGraph) {
      this.sourceGraph = sourceGraph;
      this.copyContext = copyContext;
      this.targetGraph = targetGraph;
      this.edgeMap = new ObjectMap();
      this.nodeMap = new ObjectMap();
      this.reverseEdgeMap = new ObjectMap();
      this.reverseNodeMap = new ObjectMap();
   }

   GraphNode originalNodeOf(GraphNode copy) {
      return (GraphNode)this.reverseNodeMap.get(copy);
   }

   GraphNode copyNodeOf(GraphNode original) {
      return (GraphNode)this.nodeMap.get(original);
   }

   GraphEdge originalEdgeOf(GraphEdge copy) {
      return (GraphEdge)this.reverseEdgeMap.get(copy);
   }

   GraphEdge copyEdgeOf(GraphEdge original) {
      return (GraphEdge)this.edgeMap.get(original);
   }

   /**
    * Each call builds a fresh copy context from newCopyContext.
    */
   void copyInto(Collection nodes, Collection edges) {
      (new GraphCopier(this.newCopyContext())).copy(this.sourceGraph, Cursors.nodeCursor(nodes), Cursors.edgeCursor(edges), this.targetGraph);
   }

   void clearMappings() {
      this.edgeMap.clear();
      this.nodeMap.clear();
      this.reverseEdgeMap.clear();
      this.reverseNodeMap.clear();
   }

   /**
    * Both directions are written together so copyNodeOf and originalNodeOf answer for the same
    * pair.
    */
   void mapNode(GraphNode original, GraphNode copy) {
      this.nodeMap.put(original, copy);
      this.reverseNodeMap.put(copy, original);
   }

   void mapEdge(GraphEdge original, GraphEdge copy) {
      this.edgeMap.put(original, copy);
      this.reverseEdgeMap.put(copy, original);
   }

   CopyFactory newCopyContext() {
      return new MappingCopyFactory(this);
   }
}
