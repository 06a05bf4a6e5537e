package app.graphml.realizers;

import org.w3c.dom.Node;

/**
 * Visits the child nodes of an element one by one; returning false stops the walk.
 */
interface NodeVisitor {
  /**
   * Return false to stop the walk after this node.
   */
  boolean visit(Node node);
}
