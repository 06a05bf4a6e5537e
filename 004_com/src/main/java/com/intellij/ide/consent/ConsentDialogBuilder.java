package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

// The dialog that asks a consent in a context.
final class ConsentDialogBuilder extends DialogWrapper {
  final ConsentContext context;
  final ConsentMode mode;
  final String externalCode;

  ConsentDialogBuilder(ConsentContext context, ConsentMode mode, String externalCode, long key) {
    super(true);
    this.context = context;
    this.mode = mode;
    this.externalCode = externalCode;
    // Runs after the fields are set, because init builds the content through createCenterPanel.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    // An empty panel; the context, mode and code do not shape it here.
    return new JPanel();
  }
}
