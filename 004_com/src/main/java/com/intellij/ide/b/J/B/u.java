package com.intellij.ide.b.J.B;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Refreshes the form panel when its text field changes. */
class u implements DocumentListener {
  private final a panel;

  u(a panel) {
    this.panel = panel;
  }

  /**
   * Swing fires insertUpdate and removeUpdate for text edits and changedUpdate for attribute
   * changes. All three are handled alike.
   */
  @Override
  public void insertUpdate(DocumentEvent e) {
    panel.U(0L);
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    panel.U(0L);
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    panel.U(0L);
  }
}
