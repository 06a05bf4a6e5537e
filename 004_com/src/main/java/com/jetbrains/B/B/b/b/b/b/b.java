package com.jetbrains.B.B.b.b.b.b;

// Relocated crypto class of the licence-signature check; which algorithm it is is chosen by hidden names.
public final class b {
  final com.jetbrains.B.B.b.b.b.p algorithm;
  final com.jetbrains.B.B.b.b.b.M parameters;

  /**
   * algorithm and parameters are stored as given, with no null check on either.
   */
  public b(com.jetbrains.B.B.b.b.b.p algorithm, com.jetbrains.B.B.b.b.b.M parameters, long key) {
    this.algorithm = algorithm;
    this.parameters = parameters;
  }
}
