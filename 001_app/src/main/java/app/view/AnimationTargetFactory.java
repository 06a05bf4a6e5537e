package app.view;

/**
 * Makes the animation targets of elements.
 */
abstract class AnimationTargetFactory {
  /**
   * The argument is ignored, so any value, null included, may be passed.
   */
  AnimationTargetFactory(Object unused) {
  }

  abstract AnimationTarget createNodeAnimation(EdgeRealizer node);

  abstract AnimationTarget createEdgeAnimation(EdgeRealizer source, EdgeRealizer target);

  abstract AnimationTarget createPortAnimation(NodeRealizer portOwner);

  abstract AnimationTarget getSharedAnimation();
}
