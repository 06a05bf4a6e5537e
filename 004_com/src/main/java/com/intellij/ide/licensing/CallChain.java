package com.intellij.ide.licensing;

// A chain of type keys that a JSON value is read through.
public final class CallChain {
  final TypeKey[] keys;
  final TypeKey last;

  /**
   * The array is kept as given, not copied; the key is dropped.
   */
  public CallChain(long key, TypeKey[] keys, TypeKey last) {
    this.keys = keys;
    this.last = last;
  }
}
