package com.intellij.ide.codewithme.ui;

import com.intellij.ide.BrowserUtil;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens the links of the option list's description in the browser. */
class PanelHyperlinkHandler implements HyperlinkListener {
  private final CollapsibleOptionsPanel panel;

  PanelHyperlinkHandler(CollapsibleOptionsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only clicks open a link, and the raw description string is passed to the browser unparsed.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      BrowserUtil.browse(e.getDescription());
    }
  }
}
