package com.intellij.ide.b.J;

import com.intellij.openapi.application.Application;

/** Work to run with the application. */
@FunctionalInterface
public interface O {
  /**
   * It has a single abstract method, so a lambda taking the Application can implement it.
   */
  void b(Application application);
}
