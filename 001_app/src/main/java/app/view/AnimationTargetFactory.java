package app.view;

/**
 * Makes the animation targets of elements.
 */
abstract class AnimationTargetFactory {
  AnimationTargetFactory(Object unused) {
  }

  abstract AnimationTarget createNodeAnimation(Element3 node);

  abstract AnimationTarget createEdgeAnimation(Element3 source, Element3 target);

  abstract AnimationTarget createPortAnimation(Element2 portOwner);

  abstract AnimationTarget getSharedAnimation();
}
