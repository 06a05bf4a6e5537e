package com.intellij.ide.codewithme;

/** The collaboration panels' message bundle; its name and keys are in the encoded tables, so a lookup fails. */
public final class CodeWithMeMessageBundle {
  private CodeWithMeMessageBundle() {
  }

  /**
   * Always throws, so any caller needs its text from elsewhere.
   */
  public static String message(String key, long seed, Object[] params) {
    throw new IllegalStateException("The collaboration message bundle is absent: cannot look up " + key);
  }
}
