/*
 * Creates animation targets for graph elements: node and port requests get element and node
 * targets built with false, edge requests get a connection target spanning both realizers.
 */
package app.view;

/**
 * Creates the animation targets for elements, and holds one shared target.
 */
class AnimationFactory extends AnimationTargetFactory
{
  private final SharedTarget state;
  
  AnimationFactory()
	{
  	super(null);
  	// Made once here, so every caller of getSharedAnimation gets this same instance.
  	state = new SharedTarget();
	}
  
	AnimationTarget createNodeAnimation(EdgeRealizer node)
	{
	 return new ElementTarget(node, false);
	}

	AnimationTarget createEdgeAnimation(EdgeRealizer source, EdgeRealizer target)
	{
		return new ConnectionTarget(source, target);
	}

	AnimationTarget createPortAnimation(NodeRealizer portOwner)
	{
		return new NodeTarget(portOwner, false);
	}

	AnimationTarget getSharedAnimation()
	{
		return state;
	}
}
