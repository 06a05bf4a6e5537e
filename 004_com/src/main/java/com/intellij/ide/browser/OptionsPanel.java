package com.intellij.ide.browser;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

/** The confirmation dialog's options, over the dialog's handler. */
public class OptionsPanel extends JComponent implements Disposable {
  private final ActionContext handler;
  private final DialogCallback dialog;

  public OptionsPanel(int keyHigh, ActionContext handler, char keyMiddle, short keyLow, DialogCallback dialog) {
    this.handler = handler;
    this.dialog = dialog;
  }

  @Override
  public void dispose() {
    // Disposal removes every child component, but the handler and dialog references stay set.
    removeAll();
  }
}
