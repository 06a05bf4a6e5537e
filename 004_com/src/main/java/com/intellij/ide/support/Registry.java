package com.intellij.ide.support;

/** The registry of the agreement refresh; its static counter is the obfuscator's, at 0 on the normal path. */
public class Registry {
  /**
   * As a static int, it starts at 0 until setCounter changes it.
   */
  private static int counter;

  public static int getCounter() {
    return counter;
  }

  public static void setCounter(int value) {
    counter = value;
  }
}
