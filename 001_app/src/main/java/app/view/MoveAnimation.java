/*
 * Moves a node in a straight line from its start point to the destination as progress goes from 0
 * to 1.
 */
package app.view;

import app.util.Vec;

final class MoveAnimation extends NodeMoveAnimation
{
  public MoveAnimation(final NodeRealizer source, final Vec target,
  		final AnimationTarget stateVar, final long duration, final NodeVisitor listener)
  {
    super(source, target, stateVar, duration, listener);
  }

  public void update(final double progress)
  {
    // At progress 0.25, x becomes 0.75 * startX + 0.25 * destination x.
    final double t = 1 - progress;
    node.setLocation(
    	t * startX + progress * destination.getX(),
    	t * startY + progress * destination.getY()
    );
  }
}
