// Stand-in for the IDE's LoadingDecorator: a panel that lays a loading text over its content while loading.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class LoadingDecorator {
  private final JLayeredPane pane = new JLayeredPane();
  private final JLabel loadingLabel = new JLabel("", SwingConstants.CENTER);
  private final Timer startTimer;

  public LoadingDecorator(JComponent content, Disposable parent, int startDelayMs) {
    pane.setLayout(new OverlayLayout(pane));
    pane.add(content, JLayeredPane.DEFAULT_LAYER);
    pane.add(loadingLabel, JLayeredPane.POPUP_LAYER);
    loadingLabel.setVisible(false);
    startTimer = new Timer(startDelayMs, e -> loadingLabel.setVisible(true));
    startTimer.setRepeats(false);
  }

  public JComponent getComponent() {
    return pane;
  }

  public void setLoadingText(String text) {
    loadingLabel.setText(text);
  }

  public void startLoading(boolean takeSnapshot) {
    // The snapshot flag is ignored; after the delay, this stub only shows the loading text over
    // the content.
    startTimer.restart();
  }

  public void stopLoading() {
    startTimer.stop();
    loadingLabel.setVisible(false);
  }
}
