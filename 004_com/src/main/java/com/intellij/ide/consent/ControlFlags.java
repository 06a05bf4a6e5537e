package com.intellij.ide.consent;

// Obfuscator flags; each holds the value of the normal path.
public class ControlFlags {
  private static int mode;
  /**
   * mode starts at 0 and level at 1, and nothing in the class writes either.
   */
  private static int level = 1;

  public static int mode() {
    return mode;
  }

  public static int level() {
    return level;
  }
}
