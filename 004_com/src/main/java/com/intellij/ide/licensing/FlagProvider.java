package com.intellij.ide.licensing;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

// The base of a licensing task: the steps its subclass fills in; its static members are obfuscator flags holding the value of the normal path.
public abstract class FlagProvider {
  private static int flowFlag;
  private static int readFlag;
  /**
   * readMask and auxiliaryFlag start at 1, the other two at 0, and nothing in the class writes
   * them.
   */
  private static int readMask = 1;
  private static int auxiliaryFlag = 1;

  final NullSupplier initial;

  /**
   * The key is dropped; only the supplier of the starting value is kept.
   */
  protected FlagProvider(NullSupplier initial, long key) {
    this.initial = initial;
  }

  public static int flowFlag() {
    return flowFlag;
  }

  public static int readFlag() {
    return readFlag;
  }

  public static int readMask() {
    return readMask;
  }

  public static int auxiliaryFlag() {
    return auxiliaryFlag;
  }

  protected abstract boolean isInitialized(long key);

  /**
   * Its key comes in three split parts, unlike the single long of the other methods.
   */
  public abstract PluginUrlProvider getState(int keyHigh, char keyMiddle, short keyLow);

  public abstract Handle getCache(long key);

  public abstract String getDescription(long key);

  public abstract ConnectionContext getSettings(long key);

  /**
   * Also takes its key as three split parts.
   */
  protected abstract boolean shouldSkip(int keyHigh, char keyMiddle, short keyLow);

  public abstract void process(ActionDescriptor descriptor, long key);

  protected abstract void reset(long key);

  protected abstract void activate(long key);

  /** The licence that the base finds: none, since the engine that would compute one is in no file of the tree. */
  public Deferred checkLicenseAsync(long key) {
    // Completes at once with null, so callers that await it must treat null as no licence.
    return CompletableDeferredKt.CompletableDeferred((Object) null);
  }

  /**
   * Does nothing by default, so subclasses may override it or leave it.
   */
  protected void dispose(long key) {
  }
}
