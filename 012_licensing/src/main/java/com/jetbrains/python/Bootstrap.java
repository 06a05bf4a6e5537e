package com.jetbrains.python;

/**
 * Holds the bootstrap method of the licence checker's flag call sites; its name is hidden, and no method of this class has it.
 */
public final class Bootstrap {
  /**
   * The private constructor keeps the class from being instantiated.
   */
  private Bootstrap() {
  }
}
