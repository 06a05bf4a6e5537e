package com.intellij.ide.consent;

// Obfuscator flags; each holds the value of the normal path.
public class FlowControl {
  private static int mode;
  /**
   * mode stays 0 and altMode stays 1; nothing in the class writes them.
   */
  private static int altMode = 1;

  public static int mode() {
    return mode;
  }

  public static int altMode() {
    return altMode;
  }
}
