package app.clustering;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.reflect.BaseGraph;
import app.reflect.GraphNode;
import app.reflect.NodeIntMap;

class GraphClustererTest {
  @Test
  void nodesAreOrderedByClusterId() {
    BaseGraph graph = new BaseGraph();
    GraphNode a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
    NodeIntMap clusters = new NodeIntMap();
    clusters.put(a, 2);
    clusters.put(c, 2);
    List<GraphNode> nodes = new ArrayList<>(Arrays.asList(a, b, c));
    new GraphClusterer().sortByCluster(nodes, clusters);
    // b has no cluster and comes first. a and c share cluster 2 and keep their input order.
    assertEquals(Arrays.asList(b, a, c), nodes);
  }
}
