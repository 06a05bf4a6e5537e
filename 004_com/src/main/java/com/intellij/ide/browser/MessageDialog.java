package com.intellij.ide.browser;

import com.intellij.openapi.ui.Messages;

/** A plain message dialog. */
public class MessageDialog {
  private final String message;

  public MessageDialog(int keyHigh, char keyMiddle, String message, short keyLow) {
    this.message = message;
  }

  public void show() {
    // No project, title or icon is passed, so only the message is shown.
    Messages.showMessageDialog(null, message, null, null);
  }
}
