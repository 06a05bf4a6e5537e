package com.intellij.ide.b.U;

import com.intellij.ide.b.i;

/** The name and product of a licensing session. */
public class U {
  private final String name;
  private final i product;

  /**
   * Both values are stored as given, with no null check.
   */
  public U(String name, i product) {
    this.name = name;
    this.product = product;
  }
}
