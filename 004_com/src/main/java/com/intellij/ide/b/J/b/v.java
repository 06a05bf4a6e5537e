package com.intellij.ide.b.J.b;

/** A licence request failed with a message. */
class v extends Exception {
  /**
   * A checked exception, so callers must catch or declare it. The message is kept.
   */
  v(String message, long key) {
    super(message);
  }
}
