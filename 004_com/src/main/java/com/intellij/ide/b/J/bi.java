package com.intellij.ide.b.J;

/** The obfuscator's guard array; null on the normal path. */
public class bi {
  /**
   * Always null, so callers must check before indexing.
   */
  public static com.intellij.ide.b.Z[] b() {
    return null;
  }
}
