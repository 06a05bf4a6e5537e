package com.intellij.ide.consent;

public interface EventHandler {
  /**
   * The key comes in three split parts instead of one long.
   */
  void onEvent(boolean flag, int keyHigh, char keyMiddle, short keyLow);
}
