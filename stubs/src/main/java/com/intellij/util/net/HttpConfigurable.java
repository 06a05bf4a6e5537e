// Stand-in for the IDE's HttpConfigurable: the proxy settings page, which the stand-in has no settings UI for.
package com.intellij.util.net;

import javax.swing.JComponent;

public final class HttpConfigurable {
  private HttpConfigurable() {
  }

  public static boolean editConfigurable(JComponent parent) {
    // Always false with no dialog; the IDE's version opens the proxy settings.
    return false;
  }
}
