package com.intellij.ide.remote.proxy;

// A links-panel node whose items can be refreshed.
public interface ActionHandler extends PluginLinkNode {
  /**
   * This returns nothing, so callers cannot tell whether any item changed.
   */
  void refreshItems();
}
