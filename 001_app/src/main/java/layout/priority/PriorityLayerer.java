/*
 * A PriorityBase subclass that, on build, collects the tree reached from the base root into a node
 * list and an edge list. It passes them to the runner's engine to lay out paths. Edges left in the
 * tree list are replayed through visitEdge on later layoutPaths calls. The edge map, lists and
 * node mapping are shared between build, layoutPaths and reset.
 */
package layout.priority;

import layout.reflect.*;

class PriorityLayerer extends PriorityBase
{
  private final PriorityRunner owner;
  final NodeList nodeList;
  final GraphList treeList;
  NodeIntMap mapping;
  final EdgeList sourceNodes;

  PriorityLayerer(PriorityRunner owner, Graph graph)
  {
    super(owner,graph);
    this.owner=owner;
    sourceNodes = graph.createEdgeMap();
    nodeList = new NodeList();
    treeList = new GraphList();
  }

  void reset()
  {
    // reset releases the edge map and empties both lists, and drops the mapping, before the base
    // state is reset.
    baseGraph.disposeEdgeMap(sourceNodes);
    nodeList.clear();
    treeList.clear();
    mapping = null;
    super.reset();
  }

  NodeList[] layoutPaths(NodeList rest,NodeIntMap components)
  {
    boolean halted = LayoutFlags.halted;
    // mapping is only assigned in build, so build has to run before this call can see a non-null
    // mapping.
    PriorityRunner.engine(owner).layoutPaths(baseGraph,rest,mapping,sourceNodes);

    PriorityRunner.initialize((GraphView)treeList.edges(),
                        (GraphValues)valueMap,(DataMap)sourceNodes);

    EdgeCursor cursor = treeList.edges();
    while (cursor.ok())
    {
      // Each remaining tree edge is fed to the base visitor before the base path layout runs over
      // the rest list.
      super.visitEdge(cursor.edge());
      cursor.next();

      if(halted)break;
    }

    return super.layoutPaths(rest,components);
  }

  void ignoreNodes(NodeList result)
  {
  }


  GraphEdge build()
  {
    GraphEdge root =super.build();
    nodeList.clear();
    treeList.clear();
    // A fresh all-zero int map with one slot per node index replaces any earlier mapping. It is
    // then passed to collect and to the engine.
    mapping = layout.util.NodeMaps.fromArray(new int[baseGraph.nodeArraySize()]);

    PriorityRunner.collect(root,PriorityRunner.engine(owner).getSource(),
                             nodeList,treeList,mapping);

    PriorityRunner.engine(owner).layoutPaths(baseGraph,nodeList,mapping,sourceNodes);
    PriorityRunner.finish(treeList.edges(),
                        this.valueMap,sourceNodes);
    // The root edge is removed after finish, so later layoutPaths calls iterate only the other
    // collected edges.
    treeList.remove(root);
    return root;
  }
}
