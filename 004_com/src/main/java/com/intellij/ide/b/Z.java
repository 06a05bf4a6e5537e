package com.intellij.ide.b;

/** The obfuscator's shared counter; its normal-path value is 0. */
public class Z {
  private static int counter;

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
