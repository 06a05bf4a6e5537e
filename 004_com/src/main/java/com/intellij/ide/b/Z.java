package com.intellij.ide.b;

// Obfuscator counter; it holds the value of the normal path.
public class Z {
  private static int counter;

  /**
   * N() and B() read the same static field that B(int) sets.
   */
  public static int N() {
    return counter;
  }

  public static int B() {
    return counter;
  }

  public static void B(int value) {
    counter = value;
  }
}
