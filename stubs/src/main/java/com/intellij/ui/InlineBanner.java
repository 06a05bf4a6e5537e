// Stand-in for the IDE's InlineBanner: a banner panel with a message, action links and a close button.
package com.intellij.ui;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;

public class InlineBanner extends JPanel {
  private final JPanel actions = new JPanel(new FlowLayout(FlowLayout.LEFT));
  private final JButton closeButton = new JButton("x");
  private Runnable closeAction = () -> { };

  /**
   * Status is ignored here; the IDE's banner is styled by it.
   */
  public InlineBanner(String message, EditorNotificationPanel.Status status) {
    super(new BorderLayout());
    add(new JLabel(message), BorderLayout.CENTER);
    add(actions, BorderLayout.SOUTH);
    add(closeButton, BorderLayout.EAST);
    closeButton.addActionListener(e -> closeAction.run());
  }

  public InlineBanner addAction(String name, Runnable action) {
    JButton link = new JButton(name);
    link.addActionListener(e -> action.run());
    actions.add(link);
    return this;
  }

  public InlineBanner setCloseAction(Runnable action) {
    closeAction = action;
    return this;
  }

  public InlineBanner showCloseButton(boolean visible) {
    closeButton.setVisible(visible);
    return this;
  }
}
