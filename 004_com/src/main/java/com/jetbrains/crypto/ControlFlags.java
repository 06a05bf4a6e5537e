package com.jetbrains.crypto;

// Obfuscator flags; each holds the value of the normal path.
public class ControlFlags {
  private static String[] current;

  public static String[] current() {
    return current;
  }
}
