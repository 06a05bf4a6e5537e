package com.intellij.ide.browser;

import com.intellij.ide.access.ActionKind;

/** The obfuscator's guard array of the confirmation dialog; null on the normal path. */
public final class ActionKindHolder {
  private ActionKindHolder() {
  }

  /**
   * Returns null, never an empty array, so callers must check for null before they iterate or
   * index.
   */
  public static ActionKind[] getKinds() {
    return null;
  }
}
