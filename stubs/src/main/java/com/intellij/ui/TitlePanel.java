// Stand-in for the IDE's TitlePanel: a popup caption that shows a title and its active and inactive icons.
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JLabel;

public class TitlePanel extends CaptionPanel {
  private final JLabel label = new JLabel();

  public TitlePanel(Icon regular, Icon inactive) {
    label.setIcon(regular);
    label.setDisabledIcon(inactive);
    add(label);
  }

  public void setText(String text) {
    label.setText(text);
  }
}
