/*
 * The button paints its border only while it has keyboard focus, and it rechecks focus on every
 * repaint.
 */
package com.intellij.ide.consent;

import java.awt.Graphics;

import javax.swing.JButton;

class FocusBorderButton extends JButton {
  final ButtonPanel myPanel;

  FocusBorderButton(ButtonPanel panel) {
    myPanel = panel;
  }

  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    setBorderPainted(hasFocus());
  }
}
