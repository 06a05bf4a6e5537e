package app.view;

/**
 * The value of the rendering hint {@link RenderHints#EDGE_INDEX}: the grid of edges built for one
 * graph while it is painted.
 */
final class IndexHint {
  private final Graph graph;
  private final SpatialIndex index;

  IndexHint(Graph graph, SpatialIndex index) {
    this.graph = graph;
    this.index = index;
  }

  Graph getGraph() {
    return graph;
  }

  SpatialIndex getIndex() {
    return index;
  }
}
