package app.view.hierarchy;

/**
 * A part of a group node's realizer that can be switched on and off.
 */
public interface ToggleElement {
  /**
   * Reports whether this part is switched on.
   */
  boolean isActive();

  void setActive(boolean active);
}
