package com.intellij.ide.consent;

import javax.swing.JPanel;

// The consent dialog's panel of buttons: its action runs when one of its buttons fires.
class ButtonPanel extends JPanel {
  final Runnable action;

  /**
   * The action is stored, not run; it runs only when a button fires.
   */
  ButtonPanel(Runnable action) {
    this.action = action;
  }
}
