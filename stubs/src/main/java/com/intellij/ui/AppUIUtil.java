// Stand-in for the IDE's AppUIUtil: the application's icon, which this stand-in has none of; the UI's fractional-metrics hint; work on the Swing thread.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;

import javax.swing.Icon;

public final class AppUIUtil {
  private AppUIUtil() {
  }

  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return null;
  }

  /** The fractional-metrics hint of the UI, as the editor's. */
  public static Object getAdjustedFractionalMetricsValue() {
    return com.intellij.ide.ui.UISettings.getEditorFractionalMetricsHint();
  }

  public static void invokeOnEdt(Runnable runnable) {
    com.intellij.util.ui.UIUtil.invokeLaterIfNeeded(runnable);
  }
}
