package com.intellij.ide.browser;

import javax.swing.JDialog;
import java.awt.Frame;

/** The dialog that asks whether to exit; its exit code is the one it was closed with. */
public class ExitDialog extends JDialog {
  private final ActionContext context;
  /**
   * Stays -1 until close is called, so -1 means the dialog closed without a code.
   */
  private int exitCode = -1;

  public ExitDialog(int keyHigh, ActionContext context, char keyMiddle, short keyLow) {
    // Passes no owner frame, and true makes the dialog modal.
    super((Frame) null, true);
    this.context = context;
  }

  public void close(int exitCode) {
    // The code is set before dispose, so getExitCode reads it once the dialog is gone.
    this.exitCode = exitCode;
    dispose();
  }

  public int getExitCode() {
    return exitCode;
  }
}
