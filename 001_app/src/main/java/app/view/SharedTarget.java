package app.view;

/**
 * The one animation target that all animations of a factory share.
 */
class SharedTarget extends AnimationTarget {
}
