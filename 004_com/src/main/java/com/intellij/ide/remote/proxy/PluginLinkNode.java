package com.intellij.ide.remote.proxy;

import com.intellij.ide.browser.Environment;
import com.intellij.ide.remote.proxy.model.Subscription;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

// A node of the links model: keyed values, and subscriptions to their changes.
public interface PluginLinkNode {
  Environment computeResult(long key);

  void setValue(AboutView key, Object value, long seed);

  Object getValue(AboutView key, long seed);

  /**
   * target is derived from source through function. Closing the returned Subscription ends that
   * link.
   */
  Subscription applyWithFunction(AboutView target, AboutView source, long seed, Function function);

  /**
   * The seed is split around the keys: seedHigh second, seedMid fifth, seedLow last.
   * Implementations must keep this order.
   */
  Subscription applyWithBiFunction(AboutView out, int seedHigh, AboutView first, AboutView second, char seedMid, BiFunction function, short seedLow);

  Subscription acceptConsumer(AboutView key, Consumer consumer, long seed);

  Subscription acceptPairConsumer(AboutView first, AboutView second, long seed, Consumer consumer);
}
