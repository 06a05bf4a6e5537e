package com.intellij.ide.codewithme.ui;

import javax.swing.JPanel;

/** A panel that switches between settings cards. */
public class CardSwitcher extends JPanel {
}
