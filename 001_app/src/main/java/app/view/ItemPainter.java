package app.view;

import java.util.Iterator;

/**
 * The items of a graph in the order a {@link CanvasPainter} paints them.
 */
public interface ItemPainter {
  /** Kinds of items: 1 nodes, 2 edges, 3 both. */
  Iterator itemIterator(Graph graph, int kinds);
}
