/*
 * Keeps, for each key, a list of listeners and a Holder with the last value dispatched. Callers
 * can subscribe to a key, publish a value to it, read its latest value, and derive keys from one
 * or two others. Every field read and method call goes through ReflectionHelper with an id and a
 * seed. Each public method therefore fetches the listener map or the handle map and invokes
 * looked-up methods on it. subscribePair, transform and combine build their listeners from further
 * reflective calls on this. Each of those calls takes a key and a seed, or a key, a value and a
 * seed. Failures from the target method are unwrapped from InvocationTargetException and rethrown
 * unchecked through rethrow.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.browser.Environment;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through ReflectionHelper by numeric id; the long seeds select the member.
public class ReflectiveSubscriptionHub implements SubscriptionHub {
    /**
     * Environment given at construction; it is final, so it cannot be swapped after the hub is
     * built.
     */
    @NotNull private final Environment delegate;
    /**
     * Per key, the consumers registered through subscribe; the lists come from the
     * CopyOnWriteArrayList factory passed in subscribe.
     */
    private final Map<Key<?>, List<Consumer<?>>> listeners;
    /**
     * Per key, a Holder wrapping the last payload dispatched. Because of the wrapper, a key whose
     * stored payload is null still maps to a non-null Holder, unlike a key that was never
     * dispatched.
     */
    private final Map<Key<?>, Holder<?>> handles;
    /**
     * Static, so one value is shared by every instance of the hub; it starts at 0 until setMode is
     * called.
     */
    private static int mode;

    /**
     * Both maps start empty, so nothing is replayed or fetched until a first dispatch stores a
     * Holder.
     */
    public ReflectiveSubscriptionHub(@NotNull int seedHigh, @NotNull Environment delegate, char seedMid, short seedLow) {
        // seedHigh fills bits 32 to 63 and the char seedMid fills bits 16 to 31. The short seedLow
        // is sign-extended, but shifting left 48 and then unsigned right 48 keeps only its low 16
        // bits.
        long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
        listeners = new HashMap<>();
        handles = new HashMap<>();
        this.delegate = delegate;
    }

    /**
     * Reads a field chosen by id and seed from this and casts it to Environment. A field of
     * another type fails with ClassCastException, which is rethrown unchecked like any reflection
     * error.
     */
    @NotNull
    @Override
    public Environment resolve(long seed) {
        try {
            return (Environment) ReflectionHelper.field(7670375477711830773L, seed).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The key's list is looked up or created first and the listener is appended to it. The stored
     * Holder is then checked for a replay. The returned handle removes the listener again.
     */
    @Override
    public Subscription subscribe(Key key, Consumer listener, long seed) {
        try {
            // The field is read from this and serves as the receiver of the lookup call below.
            Object listenerMap = ReflectionHelper.field(-493546015652240639L, seed).get(this);
            // The factory ignores its argument and returns a fresh CopyOnWriteArrayList. A
            // copy-on-write list lets dispatch iterate over a snapshot while listeners subscribe
            // or unsubscribe during a callback, without ConcurrentModificationException.
            Object[] lookupArgs = ReflectionHelper.args(key, (Function<Key, List>) ignored -> new CopyOnWriteArrayList<>());
            Method lookupList = ReflectionHelper.method(-493260976099012526L, seed);
            Object lookupResult;
            try {
                lookupResult = lookupList.invoke(listenerMap, lookupArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping means callers see the exception the target method threw, not the
                // reflective wrapper; the outer catch then rethrows it unchecked.
                throw e.getTargetException();
            }
            // The list is captured here and reused by the returned handle, so removal acts on this
            // exact list object.
            List keyListeners = (List) lookupResult;
            Object[] addArgs = ReflectionHelper.args(listener);
            Method addListener = ReflectionHelper.method(-316422374243375703L, seed);
            try {
                addListener.invoke(keyListeners, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A second field read, used as the receiver for the Holder lookup by key.
            Object handleMap = ReflectionHelper.field(-493339293783757513L, seed).get(this);
            Object[] getArgs = ReflectionHelper.args(key);
            Method getHolder = ReflectionHelper.method(-335761047174501167L, seed);
            Object holderResult;
            try {
                holderResult = getHolder.invoke(handleMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A null result means nothing is stored for the key, so no replay happens.
            Holder holder = (Holder) holderResult;
            // A value already stored for the key is handed to the new listener right away.
            if (seed >= 0L && holder != null) {
                // Replay also requires a non-negative seed: with seed -1 a stored Holder is
                // ignored, with seed 0 it is replayed. The Holder's field is read by id and passed
                // as the only argument to a method looked up on the listener.
                Object[] acceptArgs = ReflectionHelper.args(ReflectionHelper.field(-493412064564954321L, seed).get(holder));
                Method accept = ReflectionHelper.method(-342241865833674978L, seed);
                try {
                    accept.invoke(listener, acceptArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The handle uses its own fixed seed, not the caller's, to look up the removal method,
            // and invokes it on the captured list with the listener.
            return () -> {
                try {
                    long innerSeed = 69767935252864L;
                    Object[] removeArgs = ReflectionHelper.args(listener);
                    Method removeListener = ReflectionHelper.method(6596372576078139014L, innerSeed);
                    try {
                        removeListener.invoke(keyListeners, removeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Registers one listener on each key. Whichever key changes, target receives a Pair with the
     * first key's side on the left and the second key's side on the right.
     */
    @Override
    public Subscription subscribePair(Key first, Key second, long seed, Consumer target) {
        try {
            // This derived seed is passed as the seed argument of both nested calls; the method
            // lookups themselves use the caller's seed.
            long subscribeSeed = seed ^ 0x412354b0614cL;
            // When first emits, the current value of second is obtained from a method on this
            // called with second and a seed. It is paired as (value, other) and passed to target.
            Consumer onFirst = value -> {
                try {
                    long innerSeed = 25972588643555L;
                    Object[] fetchArgs = ReflectionHelper.args(second, innerSeed ^ 0x143d8beb354dL);
                    Method fetchOther = ReflectionHelper.method(-8742516942967275220L, innerSeed);
                    Object other;
                    try {
                        other = fetchOther.invoke(this, fetchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // For example, first emitting 3 while the other call yields "a" gives Pair(3,
                    // "a").
                    Object[] acceptArgs = ReflectionHelper.args(new Pair(value, other));
                    Method accept = ReflectionHelper.method(-8820457404597536311L, innerSeed);
                    try {
                        accept.invoke(target, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
            // The mirror of onFirst: when second emits, the value for first is obtained the same
            // way.
            Consumer onSecond = value -> {
                try {
                    long innerSeed = 122108299888498L;
                    Object[] fetchArgs = ReflectionHelper.args(first, innerSeed ^ 0x6cac30d676dcL);
                    Method fetchOther = ReflectionHelper.method(-4234175604239940931L, innerSeed);
                    Object other;
                    try {
                        other = fetchOther.invoke(this, fetchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Order is swapped here so the first key stays on the left: second emitting
                    // "b" with first at 3 gives Pair(3, "b").
                    Object[] acceptArgs = ReflectionHelper.args(new Pair(other, value));
                    Method accept = ReflectionHelper.method(-4177642634010772904L, innerSeed);
                    try {
                        accept.invoke(target, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
            // Both registrations use the same looked-up method and derived seed; first is
            // registered before second.
            Object[] firstArgs = ReflectionHelper.args(first, onFirst, subscribeSeed);
            Method subscribeFirst = ReflectionHelper.method(-7408165564242060274L, seed);
            Subscription firstSubscription;
            try {
                firstSubscription = (Subscription) subscribeFirst.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = ReflectionHelper.args(second, onSecond, subscribeSeed);
            Method subscribeSecond = ReflectionHelper.method(-7408165564242060274L, seed);
            Subscription secondSubscription;
            try {
                secondSubscription = (Subscription) subscribeSecond.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Disposing the pair invokes a no-argument method on each inner subscription, first
            // then second, with a fixed seed.
            return () -> {
                try {
                    long innerSeed = 7908994141391L;
                    Object[] disposeFirstArgs = ReflectionHelper.noArgs();
                    Method disposeFirst = ReflectionHelper.method(5753951845059985327L, innerSeed);
                    try {
                        disposeFirst.invoke(firstSubscription, disposeFirstArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] disposeSecondArgs = ReflectionHelper.noArgs();
                    Method disposeSecond = ReflectionHelper.method(5753951845059985327L, innerSeed);
                    try {
                        disposeSecond.invoke(secondSubscription, disposeSecondArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Stores the payload under key, skips notification when the stored value is unchanged, and
     * otherwise passes the payload to every listener in the key's list.
     */
    @Override
    public void dispatch(Key key, Object payload, long seed) {
        try {
            // The compare and listener lookup below run only when this returns null.
            String token = Key.describe();
            Object handleMap = ReflectionHelper.field(1326102364190541431L, seed).get(this);
            // A new Holder is built for every dispatch, so the map entry is replaced even when the
            // payload equals the old one.
            Object[] storeArgs = ReflectionHelper.args(key, new Holder(payload));
            Method storeHolder = ReflectionHelper.method(1162649612888757574L, seed);
            Object storeResult;
            try {
                storeResult = storeHolder.invoke(handleMap, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The call's result is treated as the Holder that was stored before this dispatch, or
            // null when there was none.
            Holder previous = (Holder) storeResult;
            Object current = previous;
            if (token == null) {
                if (previous != null) {
                    // The old Holder's value is read by id, then compared with the new payload by
                    // a static method, since the receiver passed is null.
                    current = ReflectionHelper.field(1326030551686205551L, seed).get(previous);
                    Object[] compareArgs = ReflectionHelper.args(current, payload);
                    Method compareValues = ReflectionHelper.method(1207139684532287004L, seed);
                    boolean unchanged;
                    try {
                        // For example, dispatching 5 twice to the same key stores a new Holder the
                        // second time but returns here before any listener runs.
                        unchanged = (Boolean) compareValues.invoke(null, compareArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Listeners are not notified when the stored value did not change.
                    if (unchanged) {
                        return;
                    }
                }
                // The listener map is read only after the early return, so unchanged values skip
                // this lookup.
                Object listenerMap = ReflectionHelper.field(1325922057977448513L, seed).get(this);
                Object[] fallbackArgs = ReflectionHelper.noArgs();
                // A fallback comes from a static no-argument factory. It is passed with the key,
                // so a key nobody subscribed to can still yield a list to iterate.
                Method fallbackFactory = ReflectionHelper.method(1213707052180813000L, seed);
                Object fallback;
                try {
                    fallback = fallbackFactory.invoke(null, fallbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The result replaces current, which until now held the previous Holder.
                Object[] lookupArgs = ReflectionHelper.args(key, fallback);
                Method lookupListeners = ReflectionHelper.method(1326293591990446680L, seed);
                try {
                    current = lookupListeners.invoke(listenerMap, lookupArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ((List) current).forEach((Consumer<Consumer>) listener -> {
                try {
                    long innerSeed = 87507014999163L;
                    // Each listener gets the payload through a method looked up with a fixed seed.
                    // A listener that throws ends forEach, so listeners later in the list are not
                    // called for this payload.
                    Object[] acceptArgs = ReflectionHelper.args(payload);
                    Method accept = ReflectionHelper.method(6705623107834421585L, innerSeed);
                    try {
                        accept.invoke(listener, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reads the Holder stored for key and returns its value. The Holder is fetched, wrapped,
     * mapped and unwrapped in four reflective steps.
     */
    @Override
    public Object fetch(Key key, long seed) {
        try {
            // The handle map field is read first; a key that was never dispatched has no entry.
            Object handleMap = ReflectionHelper.field(-5567233280091773267L, seed).get(this);
            Object[] getArgs = ReflectionHelper.args(key);
            Method getHolder = ReflectionHelper.method(-5706804779626043573L, seed);
            Object holder;
            try {
                holder = getHolder.invoke(handleMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The possibly null Holder is wrapped by a static method rather than dereferenced
            // here.
            Object[] wrapArgs = ReflectionHelper.args((Holder) holder);
            Method wrapHolder = ReflectionHelper.method(-5478210320906141435L, seed);
            Object wrapped;
            try {
                wrapped = wrapHolder.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Holder::value is never called directly on the possibly null Holder; it is handed to
            // a method on the wrapped object.
            Object[] mapArgs = ReflectionHelper.args((Function<Holder<Object>, Object>) Holder::value);
            Method mapValue = ReflectionHelper.method(-5478145977949166340L, seed);
            Object mapped;
            try {
                mapped = mapValue.invoke(wrapped, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The final call receives null as its only argument, and its result is what fetch
            // returns.
            Object[] unwrapArgs = ReflectionHelper.args(null);
            Method unwrap = ReflectionHelper.method(-5568070926415026154L, seed);
            try {
                return unwrap.invoke(mapped, unwrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Forwards every value from source, after applying transform, to target. Disposing the
     * returned handle stops the forwarding.
     */
    @Override
    public Subscription transform(Key target, Key source, long seed, Function transform) {
        try {
            // The consumer applies transform to each value and passes target, the result and a
            // derived seed to a method on this. For x -> x * 2, a value 4 on source yields 8 for
            // target.
            Object[] subscribeArgs = ReflectionHelper.args(source, (Consumer<Object>) value -> {
                try {
                    long innerSeed = 44445938672825L;
                    // The seed for the forwarded call is derived from the fixed inner seed, not
                    // from the caller's seed.
                    long dispatchSeed = innerSeed ^ 0x5e09da65f5cdL;
                    Object[] applyArgs = ReflectionHelper.args(value);
                    Method apply = ReflectionHelper.method(-1942552185962974078L, innerSeed);
                    Object result;
                    try {
                        result = apply.invoke(transform, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] dispatchArgs = ReflectionHelper.args(target, result, dispatchSeed);
                    Method dispatchResult = ReflectionHelper.method(-1834757175552328758L, innerSeed);
                    try {
                        dispatchResult.invoke(this, dispatchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }, seed ^ 0x244ac9f132a3L);
            // The result is returned as is, so its handle removes only the forwarding consumer.
            Method subscribeSource = ReflectionHelper.method(-3828185289594810399L, seed);
            try {
                return (Subscription) subscribeSource.invoke(this, subscribeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Like subscribePair, but the two sides go through combiner and the result is passed, keyed by
     * out, to a method on this. The returned handle drops both registrations.
     */
    @Override
    public Subscription combine(Key out, int seedHigh, Key first, Key second, char seedMid, BiFunction combiner, short seedLow) {
        try {
            // Packs the three seed parts into the lookup seed.
            long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
            // Passed as the seed argument of both nested calls; the two method lookups use the
            // packed seed itself.
            long subscribeSeed = seed ^ 0x2c6f9e57d758L;
            // When first emits, the value for second is obtained and combiner is applied as
            // (value, other).
            Consumer onFirst = value -> {
                try {
                    long innerSeed = 62447012945480L;
                    long fetchSeed = innerSeed ^ 0x3b692906afe6L;
                    long dispatchSeed = innerSeed ^ 0x4eae2e010f3cL;
                    Object[] fetchArgs = ReflectionHelper.args(second, fetchSeed);
                    Method fetchOther = ReflectionHelper.method(2019715438874172295L, innerSeed);
                    Object other;
                    try {
                        other = fetchOther.invoke(this, fetchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With combiner (a, b) -> a - b, first emitting 10 while second gives 3
                    // produces 7.
                    Object[] applyArgs = ReflectionHelper.args(value, other);
                    Method apply = ReflectionHelper.method(2115652203424731822L, innerSeed);
                    Object combined;
                    try {
                        combined = apply.invoke(combiner, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] dispatchArgs = ReflectionHelper.args(out, combined, dispatchSeed);
                    Method dispatchCombined = ReflectionHelper.method(2051586125733970235L, innerSeed);
                    try {
                        dispatchCombined.invoke(this, dispatchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
            // When second emits, the value for first is obtained the same way, with its own fixed
            // seeds.
            Consumer onSecond = value -> {
                try {
                    long innerSeed = 88117752155750L;
                    long fetchSeed = innerSeed ^ 0x53863e507fc8L;
                    long dispatchSeed = innerSeed ^ 0x26413957df12L;
                    Object[] fetchArgs = ReflectionHelper.args(first, fetchSeed);
                    Method fetchOther = ReflectionHelper.method(-3735436193620210775L, innerSeed);
                    Object other;
                    try {
                        other = fetchOther.invoke(this, fetchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The order is swapped so the first key's value stays the left operand: second
                    // emitting 3 while first gives 10 still produces 7, not -7.
                    Object[] applyArgs = ReflectionHelper.args(other, value);
                    Method apply = ReflectionHelper.method(-3642806717228416384L, innerSeed);
                    Object combined;
                    try {
                        combined = apply.invoke(combiner, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] dispatchArgs = ReflectionHelper.args(out, combined, dispatchSeed);
                    Method dispatchCombined = ReflectionHelper.method(-3722547965162122987L, innerSeed);
                    try {
                        dispatchCombined.invoke(this, dispatchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
            // Both keys are registered through the same method id, first then second.
            Object[] firstArgs = ReflectionHelper.args(first, onFirst, subscribeSeed);
            Method subscribeFirst = ReflectionHelper.method(3396987248962808346L, seed);
            Subscription firstSubscription;
            try {
                firstSubscription = (Subscription) subscribeFirst.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = ReflectionHelper.args(second, onSecond, subscribeSeed);
            Method subscribeSecond = ReflectionHelper.method(3396987248962808346L, seed);
            Subscription secondSubscription;
            try {
                secondSubscription = (Subscription) subscribeSecond.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Disposal calls a no-argument method on each inner subscription, first then second.
            return () -> {
                try {
                    long innerSeed = 83373561589146L;
                    Object[] disposeFirstArgs = ReflectionHelper.noArgs();
                    Method disposeFirst = ReflectionHelper.method(-5868357074138947846L, innerSeed);
                    try {
                        disposeFirst.invoke(firstSubscription, disposeFirstArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] disposeSecondArgs = ReflectionHelper.noArgs();
                    Method disposeSecond = ReflectionHelper.method(-5868357074138947846L, innerSeed);
                    try {
                        disposeSecond.invoke(secondSubscription, disposeSecondArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Changes the mode for every instance at once, since the field is static.
     */
    public static void setMode(int value) {
        mode = value;
    }

    /**
     * Returns the shared static mode, which is 0 until setMode is called.
     */
    public static int getMode() {
        return mode;
    }

    /**
     * Maps the mode to a marker: 75 when the mode is 0, otherwise 0, so any other value, negative
     * or positive, gives 0.
     */
    public static int modeMarker() {
        int current = getMode();
        if (current == 0) {
            return 75;
        }
        return 0;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so checked exceptions pass through too. The
        // declared RuntimeException is never returned; callers write throw rethrow(t) so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }
}
