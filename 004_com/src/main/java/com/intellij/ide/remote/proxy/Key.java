package com.intellij.ide.remote.proxy;

// The key of a value in the subscription hub: the link node's key under the hub's name.
public class Key<T> extends AboutView<T> {
  private static String describe;

  public static String describe() {
    return describe;
  }
}
