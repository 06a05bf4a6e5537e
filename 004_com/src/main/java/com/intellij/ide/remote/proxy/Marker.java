package com.intellij.ide.remote.proxy;

// Obfuscator flags; each holds the value of the normal path.
public class Marker {
  private static String current;

  /**
   * This returns one static field, so every caller sees the same value.
   */
  public static String current() {
    return current;
  }
}
