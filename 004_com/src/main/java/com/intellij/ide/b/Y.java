package com.intellij.ide.b;

/** A licence could not be obtained. */
public class Y extends Exception {
  /**
   * Carries a message only, with no cause.
   */
  public Y(String message) {
    super(message);
  }
}
