package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

// The dialog that asks the user for one data-sharing consent.
final class ConsentPrompt extends DialogWrapper {
  final String externalCode;
  final Consent consent;

  ConsentPrompt(String externalCode, long key, Consent consent) {
    super(true);
    this.externalCode = externalCode;
    this.consent = consent;
    // Called last so the code and consent are set before init builds the content.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
