package app.view;

/**
 * The names of the view's actions.
 */
enum ActionKey {
  GROUP("Group"),
  UNGROUP("Ungroup");

  private final String name;

  ActionKey(String name) {
    this.name = name;
  }

  /**
   * The display name, not the constant's name, e.g. "Group" for GROUP.
   */
  public String toString() {
    return name;
  }
}
