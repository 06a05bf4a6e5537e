package com.intellij.ide.codewithme.ui;

import com.intellij.ide.remote.proxy.PluginLinkNode;
import com.intellij.ui.components.JBPanel;

/** The base of a panel over a link node; buildLayout builds its content. */
abstract class ButtonPanel<T> extends JBPanel<ButtonPanel<T>> {
  final PluginLinkNode node;

  /**
   * Only the node is kept, and this constructor does not call buildLayout; subclasses must call
   * it.
   */
  ButtonPanel(PluginLinkNode node, int keyHigh, char keyMiddle, short keyLow) {
    this.node = node;
  }

  abstract void buildLayout(int keyHigh, char keyMiddle, short keyLow);
}
