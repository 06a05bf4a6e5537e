package com.intellij.ide.b.J.b;

/** The obfuscator's flow flag; null on the normal path. */
class c<T> {
  /**
   * Always null, so callers must handle null.
   */
  static String b() {
    return null;
  }
}
