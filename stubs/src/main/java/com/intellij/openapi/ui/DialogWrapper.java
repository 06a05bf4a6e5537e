// Stand-in for the IDE's DialogWrapper: a modal dialog around the panel that a subclass builds; the window is made when it is first needed.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DialogWrapper {
  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private JDialog window;
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  private final Disposable disposable = () -> { };
  private final Map<Action, JButton> buttons = new HashMap<>();
  private final Action okAction = new AbstractAction("OK") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doOKAction();
    }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doCancelAction(e);
    }
  };
  private int exitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper(boolean canBeParent) {
    createDefaultActions();
  }

  /**
   * The project and modality type are ignored here, so every window is modal, unlike the IDE,
   * where MODELESS gives a non-modal dialog.
   */
  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType modalityType) {
    createDefaultActions();
  }

  protected void init() {
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center, BorderLayout.CENTER);
    contentPanel.setBorder(createContentPaneBorder());
    JComponent south = createSouthPanel();
    if (south != null) contentPanel.add(south, BorderLayout.SOUTH);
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

  protected JComponent createSouthPanel() {
    JPanel panel = createSouthPanel(new ArrayList<JButton>(), List.of(getButton(okAction), getButton(cancelAction)), false);
    JPanel additional = createSouthAdditionalPanel();
    if (additional != null) {
      panel.add(additional, BorderLayout.WEST);
    }
    return panel;
  }

  protected JPanel createSouthPanel(List<? extends JButton> leftButtons, List<? extends JButton> rightButtons,
                                    boolean addHelpToLeft) {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
    leftButtons.forEach(left::add);
    JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    rightButtons.forEach(right::add);
    panel.add(left, BorderLayout.CENTER);
    panel.add(right, BorderLayout.EAST);
    return panel;
  }

  protected JPanel createSouthAdditionalPanel() {
    return null;
  }

  protected Border createContentPaneBorder() {
    return createDefaultBorder();
  }

  public static Border createDefaultBorder() {
    return BorderFactory.createEmptyBorder(8, 12, 8, 12);
  }

  protected void createDefaultActions() {
  }

  protected ActionListener createCancelAction() {
    return e -> doCancelAction();
  }

  protected void doOKAction() {
    // This stub closes even while the OK action is disabled and applies no panel fields; the IDE's
    // version checks that the action is enabled and applies them first.
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void doCancelAction(AWTEvent source) {
    doCancelAction();
  }

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  public void pack() {
    ((JDialog) getWindow()).pack();
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    getWindow().dispose();
    Disposer.dispose(disposable);
  }

  public int getExitCode() {
    return exitCode;
  }

  public void setModal(boolean modal) {
    ((JDialog) getWindow()).setModal(modal);
  }

  public Dimension getPreferredSize() {
    return getWindow().getPreferredSize();
  }

  public void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  protected void setAutoAdjustable(boolean autoAdjustable) {
  }

  public Container getContentPane() {
    return ((JDialog) getWindow()).getContentPane();
  }

  public Disposable getDisposable() {
    return disposable;
  }

  protected JButton getButton(Action action) {
    return buttons.computeIfAbsent(action, JButton::new);
  }

  protected Action getOKAction() {
    return okAction;
  }

  protected Action getCancelAction() {
    return cancelAction;
  }
}
