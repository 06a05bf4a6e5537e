package app.view.hierarchy;

import app.reflect.GraphNode;
import app.reflect.NodeList;

/**
 * Sorts nodes into partitions, each with a representative node.
 */
public interface NodeMapper {
  /** The representative of the node's partition, or null. */
  GraphNode map(GraphNode node);

  /** Adds the nodes of the representative's partition to the list. */
  void select(NodeList nodes, GraphNode representative);
}
