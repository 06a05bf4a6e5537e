package com.intellij.ide.b.U;

/** The licensing session type that the thin client holds; its guards hold the normal path (U ≠ 0, J = 0). */
public abstract class bE {
  /**
   * U() always returns 1 and J() always returns 0.
   */
  public static int U() {
    return 1;
  }

  public static int J() {
    return 0;
  }
}
