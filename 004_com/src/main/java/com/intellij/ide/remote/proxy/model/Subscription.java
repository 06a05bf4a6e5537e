package com.intellij.ide.remote.proxy.model;

// A subscription to a value; closing it ends the subscription.
@FunctionalInterface
public interface Subscription {
  /**
   * This is the only abstract method, so any lambda taking no arguments can serve as a
   * Subscription.
   */
  void close();
}
