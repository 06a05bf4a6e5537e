package app.view;

import app.reflect.BaseGraph;

/**
 * A group of edges that can be carried over into another graph.
 */
abstract class EdgeGroup {
  /**
   * Carries the edges over and returns the group of their counterparts in the target.
   */
  public abstract EdgeGroup copyFor(BaseGraph target);

  /**
   * Carries the edges over.
   */
  public abstract void process(BaseGraph target);
}
