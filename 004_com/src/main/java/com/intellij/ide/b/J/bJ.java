package com.intellij.ide.b.J;

/** A kind of licensing link, with its name. */
public interface bJ {
  /**
   * It has one abstract method, so a lambda can implement it.
   */
  String N();
}
