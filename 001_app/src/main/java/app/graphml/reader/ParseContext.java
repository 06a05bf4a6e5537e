package app.graphml.reader;

import app.reflect.BaseGraph;

/**
 * The state of a GraphML parse: the graph being filled.
 */
public interface ParseContext {
  /**
   * The graph that the parsed elements are added to.
   */
  BaseGraph getGraph();
}
