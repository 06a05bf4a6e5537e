package com.intellij.ide.browser;

/** The product list's message bundle; its name and keys are in the encoded tables, so a lookup fails. */
public final class BrowserBundle {
  private BrowserBundle() {
  }

  /**
   * Always throws, whatever key, seed or parameters are passed, so callers get no fallback text.
   */
  public static String message(String key, long seed, Object[] params) {
    throw new IllegalStateException("The product list's message bundle is absent: cannot look up " + key);
  }
}
