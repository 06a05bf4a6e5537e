package app.view;

import java.awt.datatransfer.DataFlavor;

/**
 * The one data flavor of a {@link Transfer}.
 */
final class Flavors {
  /**
   * Built once when the class loads and shared by every caller of getFlavor.
   */
  private static final DataFlavor FLAVOR =
      new DataFlavor(Transfer.class, "Graph");

  private Flavors() {
  }

  static DataFlavor getFlavor() {
    return FLAVOR;
  }
}
