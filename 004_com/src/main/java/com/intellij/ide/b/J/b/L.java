package com.intellij.ide.b.J.b;

/** A licence evaluation with the days that are left. */
class L extends m {
  final int daysLeft;

  /**
   * Stored as given, with no check, so zero or negative values pass through.
   */
  L(int daysLeft) {
    this.daysLeft = daysLeft;
  }
}
