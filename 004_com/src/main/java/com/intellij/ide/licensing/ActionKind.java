package com.intellij.ide.licensing;

import kotlinx.coroutines.Deferred;

// The base of the licensing session registry: the steps its subclass fills in; its counter is an obfuscator flag holding the value of the normal path.
public abstract class ActionKind {
  private static int counter;

  /**
   * Returns 0 until setCounter is first called.
   */
  public static int getCounter() {
    return counter;
  }

  /**
   * The only writer of counter.
   */
  public static void setCounter(int value) {
    counter = value;
  }

  public abstract Iterable getEntries(long seed);

  public abstract boolean isActive(long seed);

  public abstract void beforeContextChange(long n, String string, String string2, RemoteEvent event);

  public abstract void handleAction(ActionDescriptor actionDescriptor, long seed);

  /**
   * Its key comes in three split parts, unlike the long seed of the other methods.
   */
  public abstract PluginUrlProvider getUrl(int high, char middle, short low);

  public abstract Handle getCache(long seed);

  public abstract String getIdentifier(long seed);

  public abstract ConnectionContext getModules(long seed);

  /**
   * Returns a coroutine Deferred, so callers await the entries instead of getting them at once.
   */
  public abstract Deferred collectEntries(long seed);
}
