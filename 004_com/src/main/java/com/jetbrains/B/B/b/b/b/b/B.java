package com.jetbrains.B.B.b.b.b.b;

// Relocated crypto class of the licence-signature check; which algorithm it is is chosen by hidden names.
public final class B {
  final b algorithm;
  final byte[] digest;

  /**
   * The digest array is kept by reference, not copied, so the caller's later writes show here.
   */
  public B(b algorithm, byte[] digest, long key) {
    this.algorithm = algorithm;
    this.digest = digest;
  }
}
