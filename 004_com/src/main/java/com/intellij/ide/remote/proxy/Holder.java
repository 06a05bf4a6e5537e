package com.intellij.ide.remote.proxy;

// Holds one value of the subscription hub.
public final class Holder<T> {
  private final T value;

  /**
   * The value is fixed at construction and may be null. Holder never replaces it.
   */
  public Holder(T value) {
    this.value = value;
  }

  public T value() {
    return value;
  }
}
