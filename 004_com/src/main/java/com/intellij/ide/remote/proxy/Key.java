package com.intellij.ide.remote.proxy;

// The key of a value in the subscription hub; its static member is an obfuscator flag holding the value of the normal path.
public class Key<T> {
  private static String describe;

  /**
   * This is a static field, shared by every Key and every subclass such as AboutView.
   */
  public static String describe() {
    return describe;
  }
}
