package com.intellij.ide.codewithme.ui;

import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;

/** The status banner of a notification panel. */
class StatusBanner extends InlineBanner {
  private final AbstractNotificationPanel<?> panel;

  StatusBanner(AbstractNotificationPanel<?> panel, String message, EditorNotificationPanel.Status status) {
    // The banner shows the message with the given status, and the owning panel is kept alongside.
    super(message, status);
    this.panel = panel;
  }
}
