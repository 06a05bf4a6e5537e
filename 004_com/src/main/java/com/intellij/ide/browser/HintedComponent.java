package com.intellij.ide.browser;

import com.intellij.ide.remote.proxy.ConnectionInfo;

import javax.swing.JComponent;

/** A component that shows a connection's hint. */
public class HintedComponent extends JComponent {
  private final ConnectionInfo connection;

  /**
   * Only the connection is kept; the key is not stored.
   */
  public HintedComponent(ConnectionInfo connection, long key) {
    this.connection = connection;
  }
}
