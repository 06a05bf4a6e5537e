package app.view;

/**
 * A value of the rendering hint {@link RenderHints#DETAIL_KEY}.
 */
final class HintValue {
  private final String name;

  HintValue(String name) {
    this.name = name;
  }

  /**
   * equals is not overridden, so values compare by identity, not by name.
   */
  public String toString() {
    return name;
  }
}
