package com.intellij.ide.statistics;

// Obfuscator flags; each holds the value of the normal path.
public class ActionKind {
  private static int getStatus;

  /**
   * This is a static int, so it reads 0 until something assigns the field.
   */
  public static int getStatus() {
    return getStatus;
  }
}
