package com.intellij.ide.remote.proxy;

import com.intellij.ide.browser.Environment;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

// The link node's operations under the names that the subscription hub gives them.
public interface SubscriptionHub {
  Environment resolve(long seed);

  Subscription subscribe(Key key, Consumer listener, long seed);

  Subscription subscribePair(Key first, Key second, long seed, Consumer target);

  void dispatch(Key key, Object payload, long seed);

  Object fetch(Key key, long seed);

  Subscription transform(Key target, Key source, long seed, Function transform);

  Subscription combine(Key out, int seedHigh, Key first, Key second, char seedMid, BiFunction combiner, short seedLow);
}
