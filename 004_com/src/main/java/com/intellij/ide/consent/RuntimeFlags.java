package com.intellij.ide.consent;

// Obfuscator flag; it holds the value of the normal path.
final class RuntimeFlags {
  /**
   * Always 1; nothing in the class writes it.
   */
  private static int mode = 1;

  static int mode() {
    return mode;
  }
}
