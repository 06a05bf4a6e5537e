// Stand-in for the IDE's JBTextField: a text field with a hint shown while it is empty.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import javax.swing.JTextField;

public class JBTextField extends JTextField {
  /**
   * Never painted here, unlike the IDE's field, which shows it while empty.
   */
  private final StatusText emptyText = new StatusText();

  public JBTextField(int columns) {
    super(columns);
  }

  public StatusText getEmptyText() {
    return emptyText;
  }
}
