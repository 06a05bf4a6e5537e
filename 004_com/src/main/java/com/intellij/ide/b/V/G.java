package com.intellij.ide.b.V;

import com.intellij.ide.b.U.bF;
import com.intellij.ide.b.U.bj;

/** A licence descriptor over the dialog storage. */
public class G extends r {
  /**
   * This is U.bF, not J.bF; the two share a simple name.
   */
  private final bF storage;
  private final bj kind;

  public G(bF storage, bj kind) {
    this.storage = storage;
    this.kind = kind;
  }
}
