package app.view;

import java.util.Iterator;

/**
 * The order in which a renderer paints the items of a graph.
 */
public interface ElementOrder {
  /** Kinds of items: 1 nodes, 2 edges, 3 both. */
  Iterator elements(Graph graph, int kinds);
}
