package com.intellij.ide.licensing;

// The licensing action that a licence refresh reports to: it holds the licensing task.
public class ActionProxy {
  /**
   * Package-private and unset until assigned, so it may be null.
   */
  FlagProvider provider;
}
