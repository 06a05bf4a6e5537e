package app.layout;

/**
 * Where an edge may end at a node: a side (0 any, 1 north, 2 south, 4 east, 8 west), and whether
 * the exact port position is fixed (strong).
 */
public final class PortConstraint {
  private final byte side;
  private final boolean strong;

  private PortConstraint(byte side, boolean strong) {
    this.side = side;
    this.strong = strong;
  }

  public static PortConstraint create(byte side, boolean strong) {
    return new PortConstraint(side, strong);
  }

  public boolean equals(Object o) {
    // Equal when both side and strong match.
    return o instanceof PortConstraint && ((PortConstraint) o).side == side && ((PortConstraint) o).strong == strong;
  }

  public int hashCode() {
    // Equal constraints give equal hashes; for example side 4, strong gives 9.
    return side * 2 + (strong ? 1 : 0);
  }

  public String toString() {
    return "PortConstraint(" + side + (strong ? ", strong)" : ")");
  }
}
