package app.view;

import app.reflect.EdgeList;

/**
 * Something that shows a graph and follows it when the graph is replaced.
 */
public interface GraphView {
  Graph getGraph();

  EdgeList getSelection();

  void attachGraph(Graph graph);

  void detachGraph(Graph graph);

  void updateView();
}
