package com.intellij.ide.codewithme.ui;

/** The obfuscator's flags of the collaboration panels, at their normal-path values. */
final class FeatureFlags {
  private FeatureFlags() {
  }

  /**
   * Fixed constants: enabled and checked are true, disabled and active are false.
   */
  static boolean isEnabled() {
    return true;
  }

  static boolean isDisabled() {
    return false;
  }

  static boolean isActive() {
    return false;
  }

  static boolean isChecked() {
    return true;
  }
}
