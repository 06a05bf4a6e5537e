package app.view.paint;

import app.reflect.GraphNode;
import app.view.Graph;

/**
 * Tells which graph a node is painted in.
 */
public interface Painter {
  Graph graphOf(GraphNode node);
}
