package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;
import org.junit.jupiter.api.Test;

import javax.swing.JComponent;
import javax.swing.JRootPane;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RemoteProviderTest {
  @Test
  void repaintsTheDialogWhenItsWindowActivates() {
    int[] repaints = {0};
    JRootPane rootPane = new JRootPane() {
      @Override
      public void repaint() {
        repaints[0]++;
      }
    };
    DialogWrapper dialog = new DialogWrapper(false) {
      @Override
      protected JComponent createCenterPanel() {
        return null;
      }

      @Override
      public JRootPane getRootPane() {
        return rootPane;
      }
    };
    // Reset after construction, because building the dialog may already repaint the root pane.
    repaints[0] = 0;
    // The event may be null here; activation must repaint exactly once.
    new RemoteProvider(dialog).windowActivated(null);
    assertEquals(1, repaints[0]);
  }
}
