package com.intellij.ide.b.J.b;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/** The licence dialog's copy-link action; its handler in h is reached through the member table, which is absent. */
class bp extends AbstractAction {
  private final h dialog;

  /**
   * super(name) sets Action.NAME, the text that a button bound to this action shows.
   */
  bp(h dialog, String name) {
    super(name);
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    throw new IllegalStateException("The member table of the licence dialog is absent");
  }
}
