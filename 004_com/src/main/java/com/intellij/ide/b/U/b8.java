package com.intellij.ide.b.U;

/** A licensing failure. */
public class b8 extends Exception {
  /**
   * Keeps the cause, so the chain of the original failure is preserved.
   */
  public b8(String message, Throwable cause) {
    super(message, cause);
  }
}
