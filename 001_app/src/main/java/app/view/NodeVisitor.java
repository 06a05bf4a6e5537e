package app.view;

/**
 * Told when an animation of an element starts and finishes, and visits the elements of a view.
 */
interface NodeVisitor {
  void started(Object element);

  void finished(Object element);

  void visitNode(Object element);

  void visitEdge(Object element);
}
