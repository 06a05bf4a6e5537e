package app.util;

/**
 * Makes fixed vectors.
 */
public final class Vecs {
  private Vecs() {
  }

  public static MutableVec create(final double x, final double y) {
    return new MutableVec(x, y);
  }

  /** The first two values as a vector. */
  public static MutableVec create(final double[] coords) {
    // Needs at least two entries, else ArrayIndexOutOfBoundsException; further entries are
    // ignored.
    return new MutableVec(coords[0], coords[1]);
  }

  /**
   * The returned vector holds the two values and cannot be changed.
   */
  public static Vec of(final double x, final double y) {
    return new Vec() {
      public double getX() {
        return x;
      }

      public double getY() {
        return y;
      }
    };
  }
}
