package com.intellij.ide.consent;

// The result that a consent facade hands to its listeners; also the obfuscator flag that its callers read, holding the value of the normal path.
public class FlagHolder {
  /**
   * Starts at 0, and nothing in the class writes it, so currentFlag always returns 0.
   */
  private static int currentFlag;

  public static int currentFlag() {
    return currentFlag;
  }
}
