package com.intellij.ide.remote.proxy;

// The key of a value in a link node: the hub's key under the node's name; its static members are obfuscator flags holding the
// value of the normal path.
public class AboutView<T> extends Key<T> {
  private static String current;
  private static String controlFlag;

  /**
   * Both getters return static fields, so every key and every caller sees the same value.
   */
  public static String current() {
    return current;
  }

  public static String controlFlag() {
    return controlFlag;
  }
}
