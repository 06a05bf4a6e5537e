package layout.priority;

import layout.reflect.*;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Spanning tree structure that is rooted at a virtual node.
 *
    two-pass process:
      -create a tree node (with its PriorityInfo) for each original node
      -link the tree nodes along their info parents up to the virtual root.
  * 
 */
class PriorityTree
{
  /**
   * Original graph.
   */
  private final Graph graph;

  /**
   * Tree nodes live in this separate graph; the original graph is never changed.
   */
  private final Graph dualGraph;
  /**
   * Root and top level nodes of the tree.
   */
  private final NodeList rootNodes;

  /**
   * Original node map.
   */
  private final NodeIntMap originalNodes;
  /**
   * Maps each tree node back to its original node. Tree nodes made only for ancestor infos have no
   * entry.
   */
  private final NodeIntMap copyToOriginal;
  /**
   * Keyed by original node, but holds that node's PriorityInfo (see buildTree).
   */
  private final NodeIntMap originalToCopy;
  /**
   * Node info.
   */
  private final NodeIntMap nodeInfo;
  /**
   * One tree node per PriorityInfo. If several original nodes share an info, the last one seen
   * owns the entry.
   */
  private final HashMap infoToCopy;
  /**
   * Various node values.
   */
  private final NodeIntMap values;
  /**
   * Node weights.
   */
  private final NodeIntMap weights;
  /**
   * The virtual root.
   */
  private GraphNode root;

  /**
   * Node to its path up to the root.
   */
  private final NodeIntMap nodeSubtrees;

  /**
   * True for the virtual root and for top level tree nodes. setInfo keeps it in step with the
   * info.
   */
  private final NodeIntMap inTree;
  private final PriorityStep context;
  private final byte mode;

  /**
   * Constructor.
   */
  PriorityTree(PriorityStep context, Graph graph, DataMap data,
      byte mode)
  {
    this.context = context;
    this.graph = graph;
    this.originalNodes = graph.createNodeMap();
    this.originalToCopy = graph.createNodeMap();
    this.dualGraph = new Graph();
    this.copyToOriginal = dualGraph.createNodeMap();
    this.rootNodes = new NodeList();
    this.nodeInfo = dualGraph.createNodeMap();
    this.infoToCopy = new HashMap();
    this.nodeSubtrees = dualGraph.createNodeMap();
    this.mode = mode;
    this.values = dualGraph.createNodeMap();
    this.weights = dualGraph.createNodeMap();
    this.inTree=dualGraph.createNodeMap();
    // Runs last, because buildTree fills every map created above.
    buildTree(graph, data);
  }

  private void buildTree(final Graph g, final DataMap data)
  {

    // On an empty graph no tree is built and getRoot returns null.
    if(g.nodeCount()==0) return;

    //virtual root node.
    GraphNode newRoot = dualGraph.createNode();
    // The virtual root has no parent info and counts as top level.
    PriorityInfo rootInfo = new PriorityInfo(null,true);
    nodeInfo.set(newRoot, rootInfo);
    inTree.setBool(newRoot,true);
    
    rootNodes.add(newRoot);

    //build tree nodes.
    GraphCursor nc = g.nodes();
    while (nc.ok())
    {
      GraphNode node = nc.node();
      PriorityInfo info = (PriorityInfo) data.get(node);
      GraphNode root = null;
      originalToCopy.set(node, info);
      root = dualGraph.createNode();
      originalNodes.set(node,root);
      copyToOriginal.set(root,node);
      
      if(info != null && info.topLevel)
      {
    	  rootNodes.add(root);
          inTree.setBool(root,true);
      }
      
      infoToCopy.put(info, root);
      nodeInfo.set(root, info);
      nc.next();
    }

    //set tree topology.
    HashSet set = new HashSet();

    nc = g.nodes();
    while (nc.ok())
    {
      GraphNode node = nc.node();
      PriorityInfo info = (PriorityInfo) data.get(node);
      // The set holds infos whose tree node is already linked. Only the first node seen with a
      // given info is processed.
      if(info == null || set.add(info))
      {
        GraphNode root = (GraphNode)originalNodes.get(node);
        if (info == null)
        	dualGraph.createEdge(newRoot,root);
        else
        {
          PriorityInfo top = info.getParent();
          if(top == null)
        	  dualGraph.createEdge(newRoot,root);
          while (top != null)
          {
            // This ancestor is already linked up to the root, so attach here and stop. Each tree
            // node gets a single parent edge.
            if(!set.add(top))
            {
              GraphNode up = (GraphNode) infoToCopy.get(top);
              dualGraph.createEdge(up, root);
              break;
            } else
            {
              GraphNode up = (GraphNode) infoToCopy.get(top);
              //build path from this info.
              if(up ==null||!dualGraph.contains(up))
              {
	              up = dualGraph.createNode();
		          if(top.topLevel)
		          {
		        	  rootNodes.add(up);
		              inTree.setBool(up,true);
		          }

	              infoToCopy.put(top, up);
	              nodeInfo.set(up, top);
              }
              dualGraph.createEdge(up, root);
              top = top.getParent();
              root = up;
              
              // Reached an info without a parent, so the chain hangs off the virtual root.
              if((top==null))
            	  dualGraph.createEdge(newRoot, root);
            }
          }
        }
      }
      nc.next();
    }
    
    // The virtual root only has out edges, so degree 1 means a single child. That child becomes
    // the root and the virtual node is dropped.
    if(newRoot.degree()==1)
    {
    	GraphNode newNewRoot = newRoot.firstOutEdge().target();
    	dualGraph.removeNode(newRoot);
    	rootNodes.remove(newRoot);
		newRoot = newNewRoot;
	}
    
    root = newRoot;

    // Paths are computed after the root swap, so every path ends at the final root.
    GraphCursor cursor = dualGraph.nodes();
    while (cursor.ok())
    {
      GraphNode node = cursor.node();
      nodeSubtrees.set(node, pathFrom(node));
      cursor.next();
    }
    
    // Values and weights are only filled in mode 2.
    if(mode==2)
    {
	    //copy the values of the original nodes to the tree nodes.
	    if(PriorityStep.nodeValues(context)!=null)
		{
			//build the node check list to traverse.
			NodeList checkNodes = new NodeList(newRoot);
			
			NodeList list = new NodeList();
			
			while(!checkNodes.isEmpty())
			{
				GraphNode checkNode = checkNodes.popNode();
				
				list.push(checkNode);
				//add all children nodes.
				EdgeCursor edgeCursor = checkNode.outEdges();
				while (edgeCursor.ok())
				{
					GraphNode next = edgeCursor.edge().target();
					checkNodes.push(next);
					
					GraphNode originalNode= (GraphNode)copyToOriginal.get(next);
					
					// Tree nodes made for ancestor infos have no original node and get no value.
					if(originalNode!=null)
					{
						Object value = PriorityStep.nodeValues(context).get(originalNode);
						setValue(next, value);
					}
					edgeCursor.next();
				}
			}
			
			//traverse the collected nodes, take each node's weight from its
			//first non top level child that has a value.
			GraphCursor cursor1 = list.nodes();
			// A node with no non top level child holding a value gets no weight.
			while(cursor1.ok())
			{
				GraphNode checkNode = cursor1.node();
				EdgeCursor edgeCursor = checkNode.outEdges();
				while (edgeCursor.ok())
				{
					GraphNode next = edgeCursor.edge().target();
					if(nodeInfo.get(next) == null || !((PriorityInfo)nodeInfo.get(next)).topLevel)
					{
		                Object value = values.get(next);
		                if(value!=null)
		                {
		                	setWeight(checkNode, value);
		                	break;
		                }
					}
					edgeCursor.next();
				}
				cursor1.next();
			}
		}
    }
  }
  
  /**
   * Degree counts the parent edge as well as the child edges.
   */
  int nodeRank(GraphNode node)
  {
	  return node.degree();
  }
  
  public Object getValue(GraphNode node)
  {
	  return values.get(node);
  }
  
  public void setValue(GraphNode node, Object value)
  {
	  values.set(node, value);
  }
  
  public Object getWeight(GraphNode node)
  {
	  return weights.get(node);
  }
  
  public void setWeight(GraphNode node, Object value)
  {
	  weights.set(node, value);
  }
  
  /**
   * Returns the root of this tree.
   */
  public GraphNode getRoot()
  {
    return root;
  }
  
  
  /**
   * Returns whether the node is the virtual root or a top level node.
   */
  public boolean isInTree(GraphNode node) 
  {
    return inTree.getBool(node);
  }
  
  /**
   * Returns the common ancestor of the given nodes.
   */
  private GraphNode commonAncestor(GraphNode a,GraphNode b)
  {
	  // Both paths run from the node up to the root. The first node of a's path that also lies on
	  // b's path is the nearest shared ancestor.
	  GraphNode retValue = null;
	  NodeList l1 = subtreeOf(a);
	  NodeList l2 = subtreeOf(b);

	  // A path of length one means that node has no parent, so it is returned as is.
	  if(l1.size()==1)
	  {
	    retValue = l1.firstNode();
	  } else if(l2.size()==1)
	  {
	    retValue = l2.firstNode();
	  }else
	  {
	    HashSet set = new HashSet(l2);
	    GraphCursor cursor = l1.nodes();
	    while(cursor.ok())
	    {
	      GraphNode node = cursor.node();
	      if(set.contains(node))
	      {
	        retValue= node;
	        break;
	      }
	      cursor.next();
	    }
	  }
	  return retValue;
  }


  /**
   * Returns the path from the given node up to the root.
   */
  NodeList subtreeOf(GraphNode node)
  {
	  // Null for nodes created after buildTree.
	  return (NodeList) nodeSubtrees.get(node);
  }

  /**
   * The path from this node up to the top.
   */
  private NodeList pathFrom(GraphNode node)
  {
	    // The path starts with the node itself and ends at the node with no incoming edge.
	    NodeList path = new NodeList();
	    path.add(node);
	    node = parentOf(node);
	    while (node != null)
	    {
	      path.add(node);
	      node = parentOf(node);
	    }
	    return path;
  }

  /**
   * Parent of given node in this tree.
   */
  GraphNode parentOf(GraphNode node)
  {
	  // Only the first incoming edge is taken as the parent.
	  GraphEdge in = node.firstInEdge();
	  return (in != null) ? in.opposite(node) : null;
  }

  /**
   * Original node of the given tree node.
   */
  private GraphNode copyOf(GraphNode n)
  {
	  return (GraphNode) copyToOriginal.get(n);
  }

  /**
   * Tree node of the given original node.
   */
  private GraphNode originalOf(GraphNode nd)
  {
	  GraphNode node = (GraphNode) originalNodes.get(nd);
	  // Thrown for nodes that were not in the original graph when the tree was built.
	  if (node == null)
	  {
	    throw new IllegalStateException();
	  }
	  return node;
  }

  PriorityInfo infoOf(GraphNode node)
  {
    return (PriorityInfo) nodeInfo.get(node);
  }

  void setInfo(GraphNode node,PriorityInfo info)
  {
    nodeInfo.set(node,info);
    // Replacing the info also resets the inTree flag from its topLevel value.
    inTree.setBool(node,info.topLevel);
  }

  public void dispose()
  {
    // The first two maps belong to the original graph and the rest to dualGraph. Each must go back
    // to the graph that made it.
    graph.disposeNodeMap(originalNodes);
    graph.disposeNodeMap(originalToCopy);
    dualGraph.disposeNodeMap(copyToOriginal);
    dualGraph.disposeNodeMap(nodeInfo);
    dualGraph.disposeNodeMap(nodeSubtrees);
    dualGraph.disposeNodeMap(values);
    dualGraph.disposeNodeMap(weights);
    dualGraph.disposeNodeMap(inTree);
  }
}
