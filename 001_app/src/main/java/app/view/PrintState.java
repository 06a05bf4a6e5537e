package app.view;

/**
 * How far a print job of a {@link PrintableGraphComponent} got.
 */
class PrintState {
  private int printed;

  /** Counts one finished print job. */
  void complete() {
    // Raised by the preview task after each successful print; nothing here lowers it.
    printed++;
  }
}
