package app.view;

import java.awt.Color;

/**
 * A {@link TimedAnimation} that performs an element color morphing.
 */
final class ColorFadeAnimation extends TimedAnimation
{
  /**
   * The element being morphed.
   */
  private final EdgeRealizer target;
  
  /**
   * The end color.
   */
  private final Color endColor;
  
  /**
   * The start color.
   */
  private Color startColor;

  /**
   * The interpolator.
   */
  private ColorInterpolator interpolator;

  /**
   * When not <code>null</code>, notified when the animation starts and stops.
   */
  private final NodeVisitor listener;

  /**
   * Constructor.
   * 
   * @param target the target of which the color will be morphed.
   * @param endColor the ending color.
   * @param stateVar the state variable to attach to.
   * @param duration the duration of the animation.
   * @param listener notified when the animation starts and stops.
   */
  ColorFadeAnimation(final EdgeRealizer target, final Color endColor, final AnimationTarget stateVar,
  		final long duration, final NodeVisitor listener)
  {
  	super(stateVar, duration);
  	this.target = target;
  	this.endColor = endColor;
  	this.listener = listener;
  }

  public void start()
  {
   	// The start color is read when the animation starts, not when it is built, so it follows any
   	// change made in between.
   	startColor = target.getColor();
    interpolator = ColorInterpolator.create(startColor, endColor);
		if(listener != null)
      listener.started(target);
    super.start();
  }

  public void update(double progress)
  {
    if (interpolator != null)
      target.setColor(interpolator.interpolate(progress));
  }

  public void stop()
  {
  	if(listener != null)
  	  listener.finished(target);
    // After stop, update no longer changes the color, and the element stays at the end color.
    interpolator = null;
    target.setColor(endColor);
    super.stop();
  }

	/**
	 * Sets the color from the last start; before any start this passes null.
	 */
	void restoreStartColor()
	{
		target.setColor(this.startColor);
	}
}
