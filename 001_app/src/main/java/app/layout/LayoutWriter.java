package app.layout;

import app.reflect.GraphCursor;
import app.reflect.NodeCursor;

/**
 * Gives the nodes and edges of a graph the places that a layout says.
 */
public final class LayoutWriter {
  private LayoutWriter() {
  }

  public static void apply(LayoutGraph graph, GraphLayout layout) {
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      NodeLayout to = layout.getNodeLayout(c.node());
      NodeLayout from = graph.getNodeLayout(c.node());
      // A node the layout has no box for keeps its own.
      if (to != null) {
        from.setSize(to.getWidth(), to.getHeight());
        from.setLocation(to.getX(), to.getY());
      }
    }
    for (GraphCursor c = graph.edges(); c.ok(); c.next()) {
      EdgeLayout to = layout.getEdgeLayout(c.edge());
      EdgeLayout from = graph.getEdgeLayout(c.edge());
      // When both are the same object, clearPoints would empty the bends before they are copied.
      if (to == null || to == from) {
        continue;
      }
      from.clearPoints();
      for (int i = 0; i < to.pointCount(); i++) {
        from.addPoint(to.getPoint(i).x, to.getPoint(i).y);
      }
      // The end points are offsets from the node centres, so they copy over unchanged.
      from.setSourcePoint(to.getSourcePoint());
      from.setTargetPoint(to.getTargetPoint());
    }
  }
}
