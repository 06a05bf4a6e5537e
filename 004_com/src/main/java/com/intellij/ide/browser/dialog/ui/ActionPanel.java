package com.intellij.ide.browser.dialog.ui;

import javax.swing.JComponent;

/** The remote-access dialog's action panel. */
public class ActionPanel extends JComponent {
}
