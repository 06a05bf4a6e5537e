package com.intellij.ide.browser;

/** The model of the product list: each entry's handle and name, and the running application's entry. */
public interface ActionTarget {
  /**
   * Each lookup of an entry's handle takes a key along with the entry.
   */
  Handle getHandle(Environment item, long key);

  String getName(Environment item);

  /**
   * The key comes in three split parts instead of one long.
   */
  Environment getApplicationEnvironment(int keyHigh, char keyMiddle, short keyLow);
}
