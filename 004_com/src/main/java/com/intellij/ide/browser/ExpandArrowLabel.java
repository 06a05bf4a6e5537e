package com.intellij.ide.browser;

import javax.swing.JLabel;

/** The arrow that expands or collapses a details section. */
public class ExpandArrowLabel extends JLabel {
}
