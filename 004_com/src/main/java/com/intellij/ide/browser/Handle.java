package com.intellij.ide.browser;

import com.intellij.browser.model.ActionDataKey;

/** A product entry's licence handle. */
public interface Handle {
  /**
   * Every lookup takes a key, and the implementation decides what it selects.
   */
  ActionDataKey get(long key);
}
