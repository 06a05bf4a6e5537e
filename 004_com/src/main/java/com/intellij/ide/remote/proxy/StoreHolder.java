package com.intellij.ide.remote.proxy;

import com.intellij.ide.core.remote.Scope;

// The base of a session-state guard: the scope whose state it holds.
public abstract class StoreHolder {
  final Scope scope;

  /**
   * Only scope is kept. The three key parts do not reach any field.
   */
  protected StoreHolder(int keyHigh, Scope scope, char keyMid, short keyLow) {
    this.scope = scope;
  }
}
