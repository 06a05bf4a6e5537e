// Stand-in for the IDE's ScaleContext: the scale of a UI: the default one.
package com.intellij.ui.scale;

public final class ScaleContext {
  private ScaleContext() {
  }

  public static ScaleContext create() {
    return new ScaleContext();
  }
}
