package app.util;

/**
 * Three-way comparisons of numbers.
 */
public final class Comparisons {
  private Comparisons() {
  }

  public static int compare(int a, int b) {
    return Integer.compare(a, b);
  }

  public static int compare(double a, double b) {
    return Double.compare(a, b);
  }
}
