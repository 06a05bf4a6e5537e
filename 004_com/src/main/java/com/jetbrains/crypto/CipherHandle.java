package com.jetbrains.crypto;

// Two values handed on together.
public final class CipherHandle<A, B> {
  final A first;
  final B second;

  public CipherHandle(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
