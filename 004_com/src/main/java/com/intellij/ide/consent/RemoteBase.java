package com.intellij.ide.consent;

import com.intellij.ide.licensing.AsyncResult;

// The base of a consent entry: the binding it asks through, and the steps its subclass fills in.
public abstract class RemoteBase {
  final ConsentBinding binding;

  /**
   * The binding is fixed at construction, and subclasses ask through it.
   */
  protected RemoteBase(ConsentBinding binding) {
    this.binding = binding;
  }

  protected abstract void attach(long key, AsyncResult result);

  public abstract boolean isVisible(long key);

  public abstract void refresh(long key);

  /**
   * Package-private and abstract, so a concrete subclass must live in this package.
   */
  abstract void dispatchEvents(long key);
}
