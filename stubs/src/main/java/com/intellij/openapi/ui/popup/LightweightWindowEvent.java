// Stand-in for the IDE's LightweightWindowEvent: a popup or balloon that is about to show or has closed, and whether it closed with OK.
package com.intellij.openapi.ui.popup;

public class LightweightWindowEvent {
  private final LightweightWindow window;
  private final boolean ok;

  public LightweightWindowEvent(LightweightWindow window) {
    this(window, false);
  }

  public LightweightWindowEvent(LightweightWindow window, boolean ok) {
    this.window = window;
    this.ok = ok;
  }

  public LightweightWindow getWindow() {
    return window;
  }

  public boolean isOk() {
    return ok;
  }
}
