package app.layout;

import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import java.awt.Rectangle;

/**
 * A layout of a graph: where each node, edge and label goes, and the box around it all.
 */
public interface GraphLayout extends LayoutAdapter {
  NodeLabelLayout[] getNodeLabelLayouts(GraphNode node);

  EdgeLabelLayout[] getEdgeLabelLayouts(GraphEdge edge);

  /**
   * java.awt.Rectangle holds int values.
   */
  Rectangle getBoundingBox();
}
