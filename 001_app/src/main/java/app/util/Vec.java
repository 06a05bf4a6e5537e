package app.util;

/**
 * A point or vector that is read through its coordinates.
 */
public interface Vec {
  /**
   * Read-only access: an implementation may still change underneath, as MutableVec does.
   */
  double getX();

  double getY();
}
