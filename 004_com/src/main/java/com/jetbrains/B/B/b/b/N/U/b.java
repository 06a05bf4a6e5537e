package com.jetbrains.B.B.b.b.N.U;

// Relocated crypto class of the licence-signature check; which algorithm it is is chosen by hidden names.
public final class b {
  final com.jetbrains.B.B.b.b.N.b.b engine;

  /**
   * engine is stored by reference, with no null check.
   */
  public b(long key, com.jetbrains.B.B.b.b.N.b.b engine) {
    this.engine = engine;
  }
}
