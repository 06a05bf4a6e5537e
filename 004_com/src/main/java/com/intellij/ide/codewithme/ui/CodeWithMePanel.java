package com.intellij.ide.codewithme.ui;

import javax.swing.JComponent;

/** The collaboration panel that holds the option list. */
public class CodeWithMePanel extends JComponent {
}
