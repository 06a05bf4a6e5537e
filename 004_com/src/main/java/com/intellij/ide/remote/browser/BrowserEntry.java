package com.intellij.ide.remote.browser;

public interface BrowserEntry {
  /**
   * Each entry shows two texts. The interface places no rule on null or empty values.
   */
  String getPrimaryText();

  String getSecondaryText();
}
