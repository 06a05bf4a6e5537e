package layout.priority;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import layout.reflect.*;
import org.junit.jupiter.api.Test;

class PriorityLayoutTest {
  private final Graph graph = new Graph();
  /**
   * The graph is a chain a→b→c, so the expected layers are 0, 1 and 2.
   */
  private final GraphNode a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
  private final GraphEdge ab = graph.createEdge(a, b), bc = graph.createEdge(b, c);

  /**
   * Both edges get the same value.
   */
  private EdgeList edgeMap(int value) {
    EdgeList map = graph.createEdgeMap();
    map.set(ab, value);
    map.set(bc, value);
    return map;
  }

  private void assertLayers(NodeIntMap layers) {
    assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(layers.getInt(a), layers.getInt(b), layers.getInt(c)));
  }

  @Test
  void layoutAndAdjustMarksNodesWhoseWeightExceedsTheLocalPart() {
    NodeIntMap marks = graph.createNodeMap();
    // With weight 2 on every edge against a local part of 1, all three nodes are marked.
    PriorityLayout.layoutAndAdjust(graph, a, c, edgeMap(2), edgeMap(1), marks);
    assertTrue(marks.getBool(a) && marks.getBool(b) && marks.getBool(c));

    marks = graph.createNodeMap();
    // With weight 1 against 1, only the start node a is marked.
    PriorityLayout.layoutAndAdjust(graph, a, c, edgeMap(1), edgeMap(1), marks);
    assertTrue(marks.getBool(a));
    assertFalse(marks.getBool(b) || marks.getBool(c));
  }

  @Test
  void layoutWithTempLayersTheGraphAndDisposesItsEdgeMap() {
    // A one-element array, because the anonymous subclass can change a captured local only through
    // an effectively final reference.
    int[] live = new int[1];
    Graph counted = new Graph() {
      public EdgeList createEdgeMap() { live[0]++; return super.createEdgeMap(); }
      public void disposeEdgeMap(EdgeList map) { live[0]--; super.disposeEdgeMap(map); }
    };
    GraphNode x = counted.createNode(), y = counted.createNode();
    counted.createEdge(x, y);
    NodeIntMap layers = counted.createNodeMap();
    assertEquals(2, PriorityLayout.layoutWithTemp(counted, null, null, null, null, layers));
    assertEquals(1, layers.getInt(y));
    // Every edge map created during the call was disposed again.
    assertEquals(0, live[0]);
  }

  @Test
  void algorithmSetAndPriorityChecks() {
    assertEquals(Arrays.asList(PriorityAlgorithms.priorityAlgorithm, PriorityAlgorithms.basicAlgorithm,
        PriorityAlgorithms.pathAlgorithm, PriorityAlgorithms.sizeAlgorithm, PriorityAlgorithms.depthAlgorithm,
        PriorityAlgorithms.rootAlgorithm, PriorityAlgorithms.mixedAlgorithm), PriorityAlgorithms.allAlgorithms());

    // A null value map counts as all zero.
    assertTrue(PriorityAlgorithms.valuesAllZero(graph, null));
    EdgeList values = edgeMap(0);
    assertTrue(PriorityAlgorithms.valuesAllZero(graph, values));
    // A single non-zero edge is enough to fail the check.
    values.set(bc, 0.5);
    assertFalse(PriorityAlgorithms.valuesAllZero(graph, values));

    LayoutContext context = new LayoutContext(graph, 0.5, 3);
    PriorityBasedAlgorithm algorithm = new PriorityBasedAlgorithm();
    // accept holds exactly while no PRIORITY provider is registered on the graph.
    assertFalse(PriorityAlgorithms.hasPriority(context));
    assertTrue(algorithm.accept(context));
    graph.addDataProvider(PriorityKeys.PRIORITY, graph.createNodeMap());
    assertTrue(PriorityAlgorithms.hasPriority(context));
    assertFalse(algorithm.accept(context));
  }

  @Test
  void priorityBasedAlgorithmLayersAndUnregistersItsKeys() {
    LayoutContext context = new LayoutContext(graph, 0.5, 3);
    NodeIntMap layers = graph.createNodeMap();
    // Afterwards neither KEY_PRIORITY nor KEY_MAP may be left registered on the graph.
    graph.addDataProvider(PriorityBasedAlgorithm.priorityKey, graph.createNodeMap());
    assertTrue(new PriorityBasedAlgorithm().apply(graph, layers, context));
    assertNull(graph.getDataProvider(PriorityLayouter.KEY_PRIORITY));
    assertNull(graph.getDataProvider(PriorityLayouter.KEY_MAP));
    assertLayers(layers);

    layers = graph.createNodeMap();
    assertTrue(PriorityAlgorithms.pathAlgorithm.apply(graph, layers, context));
    // After pathAlgorithm runs, the graph holds no priorityKey provider.
    assertNull(graph.getDataProvider(PriorityBasedAlgorithm.priorityKey));
    assertLayers(layers);
  }

  @Test
  void priorityTreeLinksInfosUpToTheirTopLevelAncestor() {
    // top is given to no node, yet the root carries it. mid hangs under top, and low hangs under
    // mid.
    PriorityInfo top = new PriorityInfo(null, true), mid = new PriorityInfo(top), low = new PriorityInfo(mid);
    Graph g = new Graph();
    GraphNode n1 = g.createNode(), n2 = g.createNode();
    NodeIntMap infos = g.createNodeMap();
    infos.set(n1, mid);
    infos.set(n2, low);
    PriorityTree tree = new PriorityTree(new PriorityStep(null), g, infos, (byte) 0);

    GraphNode root = tree.getRoot();
    assertSame(top, tree.infoOf(root));
    // Two steps down the first out-edges from the root reach the node that holds low.
    NodeList path = tree.subtreeOf(root.firstOutEdge().target().firstOutEdge().target());
    // The path runs from that node up to the root: low, then mid, then the root.
    assertEquals(3, path.size());
    assertSame(low, tree.infoOf((GraphNode) path.get(0)));
    assertSame(mid, tree.infoOf((GraphNode) path.get(1)));
    assertSame(root, path.get(2));
    assertTrue(tree.isInTree(root));
    // Only the root counts as in the tree, not the nodes created for the infos.
    assertFalse(tree.isInTree((GraphNode) path.get(0)) || tree.isInTree((GraphNode) path.get(1)));
  }

  @Test
  void priorityTreeHangsEveryNodeWithoutInfoOffTheVirtualRoot() {
    Graph g = new Graph();
    g.createNode();
    g.createNode();
    PriorityTree tree = new PriorityTree(new PriorityStep(null), g, g.createNodeMap(), (byte) 0);
    // Each of the two nodes without an info becomes a direct child of the root.
    assertEquals(2, tree.getRoot().degree());
  }

  @Test
  void nodeIndexJoinsSets() {
    NodeIndex index = new NodeIndex(graph);
    // After link joins a and b, c stays in a set of its own.
    index.link(a, b);
    assertTrue(index.sameSet(a, b));
    assertFalse(index.sameSet(a, c));
  }
}
