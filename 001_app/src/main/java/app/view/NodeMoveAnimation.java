package app.view;

import app.util.Vec;

/**
 * Moves a node from where it is when the animation starts to a destination (its new top-left
 * corner); subclasses say how in update.
 */
abstract class NodeMoveAnimation extends TimedAnimation {
  final NodeRealizer node;
  final Vec destination;
  final NodeVisitor listener;
  double startX;
  double startY;

  NodeMoveAnimation(NodeRealizer node, Vec destination, AnimationTarget stateVar, long duration, NodeVisitor listener) {
    super(stateVar, duration);
    this.node = node;
    this.destination = destination;
    this.listener = listener;
    startX = node.getX();
    startY = node.getY();
  }

  public void start() {
    startX = node.getX();
    startY = node.getY();
    if (listener != null) {
      listener.started(node);
    }
    super.start();
  }

  /** Leaves the node at the destination. */
  public void stop() {
    boolean running = isRunning();
    super.stop();
    if (running) {
      node.setLocation(destination.getX(), destination.getY());
      if (listener != null) {
        listener.finished(node);
      }
    }
  }
}
