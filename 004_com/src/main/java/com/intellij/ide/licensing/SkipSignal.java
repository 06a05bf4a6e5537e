package com.intellij.ide.licensing;

// Thrown by a JSON visitor to stop the parse early.
public class SkipSignal extends RuntimeException {
  /**
   * It has no message, no cause, no suppression and no stack trace, so throwing it as a control
   * signal is cheap.
   */
  public SkipSignal() {
    super(null, null, false, false);
  }
}
