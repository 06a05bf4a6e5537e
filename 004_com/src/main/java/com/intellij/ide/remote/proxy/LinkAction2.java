package com.intellij.ide.remote.proxy;

import javax.swing.Icon;

// A link that opens a URL: its title and icon.
public final class LinkAction2 {
  final String title;
  final Icon icon;
  final String url;

  /**
   * title, icon and url are kept as given, with no null or format check on url.
   */
  public LinkAction2(String title, long key, Icon icon, String url) {
    this.title = title;
    this.icon = icon;
    this.url = url;
  }
}
