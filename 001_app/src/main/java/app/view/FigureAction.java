package app.view;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

import app.reflect.GraphNode;
import app.view.hierarchy.NodeHierarchy;

/**
 * An action on the graph of a view: the view the event comes from, else the one given.
 */
public abstract class FigureAction extends AbstractAction {
  private final Figure figure;
  private boolean selectingResult = true;

  protected FigureAction(String name, Figure figure) {
    super(name);
    this.figure = figure;
  }

  /**
   * Looked up on every call, so one action instance can serve several views.
   */
  protected Figure getFigure(ActionEvent e) {
    return ActionUtil.findFigure(e, figure);
  }

  /** The hierarchy that groups the graph's nodes; null when the graph has none. */
  protected NodeHierarchy getBuilder(Graph graph) {
    return graph.getHierarchy();
  }

  /** Whether the nodes that the action makes are selected afterwards. */
  public boolean isSelectingResult() {
    return selectingResult;
  }

  /** Called before a new group is fitted around its children. */
  protected void prepareGroup(GraphNode group, Graph graph) {
  }

  /** Called after a new group is fitted. */
  protected void finishGroup(GraphNode group, Graph graph) {
  }
}
