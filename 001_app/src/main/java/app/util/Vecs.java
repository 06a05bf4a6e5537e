package app.util;

/**
 * Makes fixed vectors.
 */
public final class Vecs {
  private Vecs() {
  }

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
