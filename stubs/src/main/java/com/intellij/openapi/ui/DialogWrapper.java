// Stand-in for the IDE's DialogWrapper: a modal dialog around the panel that a subclass builds; the window is made when it is first needed.
package com.intellij.openapi.ui;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import java.awt.BorderLayout;
import java.awt.Window;

public abstract class DialogWrapper {
  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private JDialog window;

  protected DialogWrapper(boolean canBeParent) {
  }

  protected void init() {
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center, BorderLayout.CENTER);
  }

  protected abstract JComponent createCenterPanel();

  public Window getWindow() {
    if (window == null) {
      window = new JDialog();
      window.setModal(true);
      window.setContentPane(contentPanel);
    }
    return window;
  }

  public JRootPane getRootPane() {
    return ((JDialog) getWindow()).getRootPane();
  }

  public JPanel getContentPanel() {
    return contentPanel;
  }

  public void setSize(int width, int height) {
    getWindow().setSize(width, height);
  }

  public void setResizable(boolean resizable) {
    ((JDialog) getWindow()).setResizable(resizable);
  }

  public void setTitle(String title) {
    ((JDialog) getWindow()).setTitle(title);
  }

  public void show() {
    getWindow().setVisible(true);
  }
}
