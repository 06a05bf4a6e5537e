package com.intellij.ide.b.J;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import java.awt.Frame;

/** A modal message dialog with options; its exit code is the index of the chosen option, -1 when closed. */
public class bg extends JDialog {
  private final JOptionPane pane;
  private final String[] options;

  public bg(Frame owner, String message, String title, String[] options, int defaultOption, Icon icon, long key) {
    super(owner, title, true);
    this.options = options;
    // options must be non-empty, and defaultOption must lie in 0..length-1, or an index exception
    // is thrown.
    pane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, icon, options,
                           options[defaultOption]);
    // Setting a value hides the dialog, and hiding it returns from the modal setVisible(true).
    pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, event -> setVisible(false));
    setContentPane(pane);
    pack();
    setLocationRelativeTo(owner);
  }

  public int getExitCode() {
    Object value = pane.getValue();
    for (int index = 0; index < options.length; index++) {
      // Matching uses equals, so with duplicate option texts the first index wins. A null option
      // throws here.
      if (options[index].equals(value)) {
        return index;
      }
    }
    // Closing the dialog without a choice leaves a value that matches no option.
    return -1;
  }
}
