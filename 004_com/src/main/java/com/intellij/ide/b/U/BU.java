package com.intellij.ide.b.U;

import com.intellij.ide.b.D;

/** The group of a licensing session's connection. */
public class BU {
  private final bu owner;
  private final D connection;

  /**
   * Both references are final and set once.
   */
  public BU(bu owner, long key, D connection) {
    this.owner = owner;
    this.connection = connection;
  }
}
