package com.intellij.ide.b.J.b;

import com.intellij.openapi.application.ApplicationManager;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/** The licence dialog's exit action: ends the application. */
class z extends AbstractAction {
  private final h dialog;

  /**
   * super(name) sets Action.NAME, the text that a button bound to this action shows.
   */
  z(h dialog, String name) {
    super(name);
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Exits through the application rather than System.exit, so the application's shutdown steps
    // run.
    ApplicationManager.getApplication().exit();
  }
}
