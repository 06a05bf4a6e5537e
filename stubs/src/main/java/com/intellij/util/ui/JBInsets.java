// Stand-in for the IDE's JBInsets: Insets, optionally computed on each read.
package com.intellij.util.ui;

import java.awt.Insets;
import java.util.function.Supplier;

public class JBInsets extends Insets {
  /**
   * Unscaled here, unlike the IDE's JBInsets.
   */
  public JBInsets(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }

  public static JBInsets create(Supplier<? extends Insets> update, Insets defaults) {
    Insets insets = update.get();
    return new JBInsets(insets != null ? insets.top : defaults.top, insets != null ? insets.left : defaults.left,
                        insets != null ? insets.bottom : defaults.bottom, insets != null ? insets.right : defaults.right);
  }
}
