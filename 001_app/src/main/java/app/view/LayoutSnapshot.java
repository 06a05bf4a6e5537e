package app.view;

import app.geom.Point;
import app.layout.DefaultNodeLayout;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLayout;
import app.layout.GraphLayout;
import app.layout.NodeLabelLayout;
import app.layout.NodeLayout;
import app.reflect.GraphCursor;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.reflect.NodeCursor;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A copy of a layout for the nodes and edges of a graph, taken once, so that it stays put while
 * the graph moves toward it.
 */
final class LayoutSnapshot implements GraphLayout {
  private final Map nodes = new HashMap();
  private final Map edges = new HashMap();
  private final Map nodeLabels = new HashMap();
  private final Map edgeLabels = new HashMap();
  private final Rectangle box;

  LayoutSnapshot(Graph graph, GraphLayout layout) {
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      NodeLayout n = layout.getNodeLayout(c.node());
      if (n != null) {
        nodes.put(c.node(), new DefaultNodeLayout(n.getX(), n.getY(), n.getWidth(), n.getHeight()));
      }
      nodeLabels.put(c.node(), layout.getNodeLabelLayouts(c.node()));
    }
    for (GraphCursor c = graph.edges(); c.ok(); c.next()) {
      EdgeLayout e = layout.getEdgeLayout(c.edge());
      if (e != null) {
        EdgeCopy copy = new EdgeCopy();
        for (int i = 0; i < e.pointCount(); i++) {
          copy.addPoint(e.getPoint(i).x, e.getPoint(i).y);
        }
        copy.setSourcePoint(e.getSourcePoint());
        copy.setTargetPoint(e.getTargetPoint());
        edges.put(c.edge(), copy);
      }
      edgeLabels.put(c.edge(), layout.getEdgeLabelLayouts(c.edge()));
    }
    Rectangle b = layout.getBoundingBox();
    box = b == null ? null : new Rectangle(b);
  }

  public NodeLayout getNodeLayout(GraphNode node) {
    return (NodeLayout) nodes.get(node);
  }

  public EdgeLayout getEdgeLayout(GraphEdge edge) {
    return (EdgeLayout) edges.get(edge);
  }

  public NodeLabelLayout[] getNodeLabelLayouts(GraphNode node) {
    return (NodeLabelLayout[]) nodeLabels.get(node);
  }

  public EdgeLabelLayout[] getEdgeLabelLayouts(GraphEdge edge) {
    return (EdgeLabelLayout[]) edgeLabels.get(edge);
  }

  public Rectangle getBoundingBox() {
    return box == null ? null : new Rectangle(box);
  }

  /** The points of an edge layout; the ends are offsets from the node centres. */
  private static final class EdgeCopy implements EdgeLayout {
    private final List points = new ArrayList();
    private Point source = Point.ORIGIN;
    private Point target = Point.ORIGIN;

    public Point getSourcePoint() {
      return source;
    }

    public Point getTargetPoint() {
      return target;
    }

    public void setSourcePoint(Point point) {
      source = point;
    }

    public void setTargetPoint(Point point) {
      target = point;
    }

    public int pointCount() {
      return points.size();
    }

    public Point getPoint(int index) {
      return (Point) points.get(index);
    }

    public void clearPoints() {
      points.clear();
    }

    public void addPoint(double x, double y) {
      points.add(new Point(x, y));
    }
  }
}
