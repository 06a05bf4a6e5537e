// Stand-in for the IDE's CaptionPanel and TitlePanel: a popup's caption, and one that shows a title with its icons.
package com.intellij.ui;

import javax.swing.JPanel;

public class CaptionPanel extends JPanel {
}
