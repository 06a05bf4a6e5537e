// Stand-in for the IDE's BrowserUtil: opens a URL in the desktop's browser where the desktop has one.
package com.intellij.ide;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) {
    if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      throw new UnsupportedOperationException("No browser on this desktop to open " + url);
    }
    try {
      Desktop.getDesktop().browse(URI.create(url));
    }
    catch (IOException e) {
      throw new IllegalStateException("Cannot open " + url, e);
    }
  }
}
