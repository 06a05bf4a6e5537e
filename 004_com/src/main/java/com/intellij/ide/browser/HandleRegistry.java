package com.intellij.ide.browser;

/** The obfuscator's guard array of the project dialogs; null on the normal path. */
public final class HandleRegistry {
  private HandleRegistry() {
  }

  /**
   * Returns null, not an empty array, so callers must check before reading it.
   */
  public static Handle[] snapshot() {
    return null;
  }
}
