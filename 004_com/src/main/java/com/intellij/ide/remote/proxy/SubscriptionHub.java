package com.intellij.ide.remote.proxy;

import com.intellij.ide.browser.Environment;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

// The link node under the names that the subscription hub gives its operations; the node's names lead to them.
public interface SubscriptionHub extends PluginLinkNode {
  Environment resolve(long seed);

  Subscription subscribe(Key key, Consumer listener, long seed);

  Subscription subscribePair(Key first, Key second, long seed, Consumer target);

  void dispatch(Key key, Object payload, long seed);

  Object fetch(Key key, long seed);

  Subscription transform(Key target, Key source, long seed, Function transform);

  Subscription combine(Key out, int seedHigh, Key first, Key second, char seedMid, BiFunction combiner, short seedLow);

  /**
   * Every default here only forwards to the hub method of the same role. Implement the hub
   * methods, and both sets of names stay in step.
   */
  @Override
  default Environment computeResult(long key) {
    return resolve(key);
  }

  @Override
  default void setValue(AboutView key, Object value, long seed) {
    // AboutView extends Key, so the node's keys reach the hub unchanged.
    dispatch(key, value, seed);
  }

  @Override
  default Object getValue(AboutView key, long seed) {
    return fetch(key, seed);
  }

  @Override
  default Subscription applyWithFunction(AboutView target, AboutView source, long seed, Function function) {
    return transform(target, source, seed, function);
  }

  @Override
  default Subscription applyWithBiFunction(AboutView out, int seedHigh, AboutView first, AboutView second, char seedMid, BiFunction function,
                                           short seedLow) {
    // The seed parts keep their positions: seedHigh second, seedMid fifth, seedLow last.
    // Reordering them breaks the mapping.
    return combine(out, seedHigh, first, second, seedMid, function, seedLow);
  }

  @Override
  default Subscription acceptConsumer(AboutView key, Consumer consumer, long seed) {
    // The node's acceptConsumer is the hub's subscribe, with the same key, consumer and seed.
    return subscribe(key, consumer, seed);
  }

  @Override
  default Subscription acceptPairConsumer(AboutView first, AboutView second, long seed, Consumer consumer) {
    // The consumer comes last both here and in subscribePair, so the arguments pass through in
    // order.
    return subscribePair(first, second, seed, consumer);
  }
}
