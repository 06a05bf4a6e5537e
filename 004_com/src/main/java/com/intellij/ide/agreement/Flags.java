package com.intellij.ide.agreement;

/** The obfuscator's flags of the agreement refresh, at their normal-path values. */
final class Flags {
  private Flags() {
  }

  /**
   * Always true, so a branch on it always takes the true side.
   */
  static boolean check() {
    return true;
  }

  /**
   * Always false, so a branch on it never takes the true side.
   */
  static boolean verify() {
    return false;
  }
}
