package com.intellij.ide.browser;

import javax.swing.JButton;

/** What the confirmation dialog offers to its options panel. */
public interface DialogCallback {
  void showWindow(int keyHigh, char keyMiddle, short keyLow);

  void setSelected(long key, boolean selected);

  void setMessage(String message, long key);

  /**
   * Returns the dialog's OK button itself, so changes made to it show in the dialog.
   */
  JButton getOkButton();
}
