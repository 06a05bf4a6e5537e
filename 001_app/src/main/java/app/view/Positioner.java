package app.view;

import app.reflect.GraphEdge;

/**
 * Places the copy of an edge after it was made, for example from the original's route.
 */
public interface Positioner {
  void position(GraphEdge original, GraphEdge copy);
}
