package com.intellij.ide.remote.proxy;

// Reacts to the links panel: state refresh, first show, selection, help page and URL.
public interface PluginLinkListener {
  void refreshState(long key);

  void initialize(long key);

  void handleSelection(long key);

  /**
   * Unlike the other methods, this one takes its key split into three parts rather than one long.
   */
  void openHelpPage(int high, char middle, short low);

  void browseUrl(long key);
}
