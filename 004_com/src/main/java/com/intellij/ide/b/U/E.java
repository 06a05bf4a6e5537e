package com.intellij.ide.b.U;

import com.intellij.ide.b.J.I;
import com.intellij.ide.b.J.bJ;

/** The licensing UI callbacks of a thin-client session. */
public class E extends I {
  private final bu session;

  /**
   * The key and kind go to the superclass; only the session is kept here.
   */
  public E(long key, bu session, bJ kind) {
    super(key, kind);
    this.session = session;
  }
}
