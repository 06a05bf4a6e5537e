package com.intellij.ide.b.J.b;

/** The model of the licence form panel; B runs its primary action. */
public abstract class bX {
  /**
   * Subclasses must supply B; bX itself holds no state.
   */
  public abstract void B();
}
