package com.intellij.ide.browser;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import java.util.concurrent.atomic.AtomicBoolean;

/** Shows or hides the tips details when their link is clicked. */
public class TipsLinkListener implements HyperlinkListener {
  private final SubscriptionTipsPanel panel;
  private final AtomicBoolean detailsShown;
  private final JEditorPane details;

  public TipsLinkListener(SubscriptionTipsPanel panel, AtomicBoolean detailsShown, JEditorPane details) {
    this.panel = panel;
    this.detailsShown = detailsShown;
    this.details = details;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only clicks toggle the details; hover enter and exit events are ignored.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      // Visibility is set from the old flag and then the flag flips, so the two stay in step.
      details.setVisible(!detailsShown.get());
      detailsShown.set(!detailsShown.get());
      // Relays out the panel so it grows or shrinks with the details.
      panel.revalidate();
    }
  }
}
