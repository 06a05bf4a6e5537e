package app.geom;

/**
 * Distances from the four sides of a box.
 */
public final class Insets {
  public final double top;
  public final double left;
  public final double bottom;
  public final double right;

  public Insets(double top, double left, double bottom, double right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  public boolean equals(Object o) {
    if (!(o instanceof Insets)) {
      return false;
    }
    Insets i = (Insets) o;
    // Exact comparison of all four sides with no tolerance, so insets that differ only by rounding
    // are unequal.
    return i.top == top && i.left == left && i.bottom == bottom && i.right == right;
  }

  public int hashCode() {
    // Each side gets its own multiplier, so insets with swapped sides usually hash differently.
    return Double.hashCode(top) * 31 + Double.hashCode(left) * 17 + Double.hashCode(bottom) * 7
        + Double.hashCode(right);
  }

  public String toString() {
    return "Insets(" + top + ", " + left + ", " + bottom + ", " + right + ")";
  }
}
