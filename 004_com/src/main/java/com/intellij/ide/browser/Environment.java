package com.intellij.ide.browser;

// The two layouts a panel is shown in: wide on the local machine, narrow in a remote client.
public enum Environment {
  LocalWideScreen, RemoteNarrow
}
