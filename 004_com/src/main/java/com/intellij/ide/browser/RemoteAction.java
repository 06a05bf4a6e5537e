package com.intellij.ide.browser;

/** An action on a project. */
public interface RemoteAction {
  /**
   * Acts on a project's context, and a key comes with each call.
   */
  void perform(ActionContext context, long key);
}
