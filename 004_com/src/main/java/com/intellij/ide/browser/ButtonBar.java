package com.intellij.ide.browser;

import com.intellij.ide.browser.dialog.ipc.RemoteAccessIpc;

import javax.swing.JComponent;

/** The remote-access dialog's bar over its request. */
public class ButtonBar extends JComponent {
  private final RemoteAccessIpc request;

  /**
   * The key is accepted but not stored; only the request is kept.
   */
  public ButtonBar(long key, RemoteAccessIpc request) {
    this.request = request;
  }
}
