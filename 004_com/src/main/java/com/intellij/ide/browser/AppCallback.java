package com.intellij.ide.browser;

import com.intellij.openapi.application.Application;

// Work to run with the application, and a status to send when it is done.
@FunctionalInterface
public interface AppCallback {
  void activate(Application application);

  /**
   * Does nothing unless overridden, so a lambda supplies only activate and sends no status.
   */
  default void sendStatus(long key) {
  }
}
