package app.io.graphml.input;

import app.graph.Graph;

/**
 * The state of a GraphML parse: the graph being filled and the item being read.
 */
public interface ParseContext {
  /**
   * The graph item whose data is being read.
   */
  Object getCurrentItem();

  Graph getGraph();
}
