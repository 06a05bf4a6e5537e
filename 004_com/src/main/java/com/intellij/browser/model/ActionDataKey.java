package com.intellij.browser.model;

import java.util.Date;

/** A product entry's licence data: whether it expired, and its date. */
public interface ActionDataKey {
  /**
   * Here the key arrives split as int, char and short; getDate takes it whole.
   */
  boolean isExpired(int keyHigh, char keyMiddle, short keyLow);

  Date getDate(long key);
}
