package app.view.hierarchy;

import app.reflect.GraphNode;

/**
 * Visits the nodes of a hierarchy.
 */
public interface NodeVisitor {
  /**
   * Receives each visited node; the order comes from the caller.
   */
  void visitNode(GraphNode node);
}
