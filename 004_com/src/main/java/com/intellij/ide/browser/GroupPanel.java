package com.intellij.ide.browser;

import javax.swing.JPanel;
import java.awt.BorderLayout;

/** A group header row of the product list. */
public class GroupPanel extends JPanel {
  private final PluginListCellRenderer renderer;

  /**
   * The layout goes to the panel itself, and the renderer is kept for drawing the row.
   */
  public GroupPanel(PluginListCellRenderer renderer, BorderLayout layout) {
    super(layout);
    this.renderer = renderer;
  }
}
