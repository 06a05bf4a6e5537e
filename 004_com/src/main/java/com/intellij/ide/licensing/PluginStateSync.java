/*
 * Listens for dynamic plugin load and unload events and turns each one into a chain of reflective
 * calls. The event's plugin id is wrapped and handed to a batching step that merges it into a Set
 * field. When no flush is scheduled yet, that step schedules flushPluginIds after a delay computed
 * from the incoming ids. The flush clears the scheduled marker, copies and clears the Set under
 * its own lock, and passes the snapshot to publishPluginIds. Publishing lets one run proceed at a
 * time, checks a condition and the host's session state, sends the ids to a ClientUtil read from a
 * field, and requeues them when it cannot send. Every member is resolved at run time from a pair
 * of long keys, and each step XORs its own key with a constant to get the key it passes on, so the
 * order of calls and the constants must stay in step.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

// Collects plugin load/unload events and hands the plugin ids to the owner in batches.
// Members are reached through ReflectionHelper by hashed keys.
public class PluginStateSync implements DynamicPluginListener {

    /**
     * Created false in the constructor; like the other members, it is reached only through keys
     * that ReflectionHelper resolves, so the shown code never names it directly.
     */
    private final AtomicBoolean loaded;
    private final AtomicBoolean unloaded;
    /**
     * Assigned whatever the reflective factory in the constructor returns, not the HashSet passed
     * in, so any locking or wrapping depends on that factory.
     */
    private final Set<PluginId> pluginIds;

    /**
     * The host passed to the constructor, kept as given; publishPluginIds reads a ClientUtil back
     * from a field by key and sends to it.
     */
    final ClientUtil owner;

    /**
     * The sessionId is the second half of the lookup pair for the factory method, so a caller with
     * a different value resolves a different method or none.
     */
    protected PluginStateSync(long sessionId, ClientUtil hostUtil) {
        // One outer try routes every Throwable, checked ones included, through rethrow, so the
        // constructor needs no throws clause.
        try {
            owner = hostUtil;
            loaded = new AtomicBoolean(false);
            unloaded = new AtomicBoolean(false);
            // packArgs wraps the empty HashSet as the only argument of the static factory call
            // below.
            Object[] args = ReflectionHelper.packArgs(new HashSet<PluginId>());
            Method createSet;
            // The lookup key is paired with the constructor's sessionId; both values must match
            // what ReflectionHelper expects, or findMethod yields another method or fails.
            createSet = ReflectionHelper.findMethod(8301301247469511759L, sessionId);
            Set<PluginId> created;
            try {
                // Invoked with a null receiver, so the resolved method must be static; its result
                // is cast unchecked, so a wrong type only shows up when the Set is used later.
                created = (Set<PluginId>) createSet.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so that callers see the target method's own
                // exception, not InvocationTargetException; every invoke in this class repeats
                // this pattern.
                throw (Throwable) e.getTargetException();
            }
            // Assigned only after the factory returns; if it throws, the final field stays unset
            // and construction fails through rethrow.
            pluginIds = created;
        } catch (Throwable t) {
            // The thrown value escapes unchecked; rethrow only returns a type so that this line
            // can be written as a throw statement.
            throw rethrow(t);
        }
    }

    @Override
    public void pluginLoaded(@NotNull IdeaPluginDescriptor descriptor) {
        try {
            // Each handler uses a fixed key of its own, so pluginLoaded and pluginUnloaded resolve
            // different methods even where their steps look alike.
            long sessionId = 81281924018460L;
            // Derived by XOR and passed as the first argument of the send call, which receives it
            // as its own sessionId; sendPluginSet takes the same (long, Set) shape.
            long callKey = sessionId ^ 0x24cbc772b84bL;
            try {
                // The parameter is marked NotNull, but this guard still runs a static reporting
                // method with argument 0; if that method returns normally, the getPluginId call
                // below then fails.
                if (descriptor == null) {
                    // The argument 0 tells the reporter which handler is calling; pluginUnloaded
                    // passes 1 instead. throwFormattedError also branches on such a value, but the
                    // shown code does not link the two.
                    Object[] args = ReflectionHelper.packArgs(0);
                    Method reportNull;
                    reportNull = ReflectionHelper.findMethod(3735120283626593515L, sessionId);
                    try {
                        reportNull.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw (Throwable) e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                // IllegalArgumentException is caught only to go through unwrapError, which returns
                // it unchanged, so it is rethrown as is and then reaches the outer rethrow.
                throw unwrapError(e);
            }
            // The plugin id is the only data taken from the descriptor; the rest of the descriptor
            // is not used.
            Object[] idArgs = ReflectionHelper.packArgs(descriptor.getPluginId());
            Method wrapId;
            wrapId = ReflectionHelper.findMethod(3683416474034958487L, sessionId);
            Object ids;
            try {
                // A static call turns the single id into the value passed on as the id collection;
                // its shape depends on the resolved method.
                ids = wrapId.invoke(null, idArgs);
            } catch (InvocationTargetException e) {
                throw (Throwable) e.getTargetException();
            }
            Object[] sendArgs = ReflectionHelper.packArgs(callKey, ids);
            Method send;
            send = ReflectionHelper.findMethod(3736746476925692055L, sessionId);
            try {
                // Invoked on this instance, so the resolved method must be an instance method of
                // this class taking the derived key and the collection.
                send.invoke(this, sendArgs);
            } catch (InvocationTargetException e) {
                throw (Throwable) e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Mirrors pluginLoaded step for step, with its own keys and reporter argument; an unload adds
     * ids to the same batching path as a load.
     */
    @Override
    public void pluginUnloaded(@NotNull IdeaPluginDescriptor descriptor, boolean isUpdate) {
        try {
            long sessionId = 89269420384143L;
            // Same derivation as in pluginLoaded, with a different constant, so the send call
            // receives a session key unique to unloads.
            long callKey = sessionId ^ 0x3c178350d6d8L;
            try {
                if (descriptor == null) {
                    // Reporter argument 1 identifies the unload handler; throwFormattedError takes
                    // a separate path when its ref is 1.
                    Object[] args = ReflectionHelper.packArgs(1);
                    Method reportNull;
                    reportNull = ReflectionHelper.findMethod(6721280253182423672L, sessionId);
                    try {
                        reportNull.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw (Throwable) e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrapError(e);
            }
            // The isUpdate flag plays no part in what is sent; only the plugin id goes on.
            Object[] idArgs = ReflectionHelper.packArgs(descriptor.getPluginId());
            Method wrapId;
            wrapId = ReflectionHelper.findMethod(6741052017886535172L, sessionId);
            Object ids;
            try {
                ids = wrapId.invoke(null, idArgs);
            } catch (InvocationTargetException e) {
                throw (Throwable) e.getTargetException();
            }
            // The send step receives the derived key first and the wrapped ids second, matching
            // the (long, Set) parameter order of sendPluginSet.
            Object[] sendArgs = ReflectionHelper.packArgs(callKey, ids);
            Method send;
            send = ReflectionHelper.findMethod(6721780512085198340L, sessionId);
            try {
                send.invoke(this, sendArgs);
            } catch (InvocationTargetException e) {
                throw (Throwable) e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Computes a delay for the incoming ids and passes the ids and the delay to the batching step;
     * the sessionId is the key derived by the calling event handler.
     */
    void sendPluginSet(long sessionId, Set<PluginId> pluginIds) {
        try {
            // The key handed on to processPendingChanges; its constant differs from the handler
            // constants, so each hop uses a fresh key.
            long callKey = sessionId ^ 0x62b474c6cd28L;
            // Reads a field of this by key; this object is the receiver for the delay calculation,
            // so the delay can depend on state outside this class.
            Object target = ReflectionHelper.findField(-8385875252772426668L, sessionId).get(this);
            Object[] args = ReflectionHelper.packArgs(pluginIds);
            Method delayMethod;
            delayMethod = ReflectionHelper.findMethod(-8386080106936764424L, sessionId);
            long delay;
            try {
                // The Long result is unboxed into a primitive, so a null return would fail here
                // with a NullPointerException, which is then rethrown.
                delay = (Long) delayMethod.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw (Throwable) e.getTargetException();
            }
            // Key, ids and delay go in that order, matching processPendingChanges(long, Set,
            // long).
            Object[] processArgs = ReflectionHelper.packArgs(callKey, pluginIds, delay);
            Method process;
            process = ReflectionHelper.findMethod(-8406546998406757982L, sessionId);
            try {
                // Run on this instance and synchronously, so any scheduling happens before the
                // event handler returns.
                process.invoke(this, processArgs);
            } catch (InvocationTargetException e) {
                throw (Throwable) e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Merges the ids into a pending object and, only on the transition from not-scheduled to
     * scheduled, queues flushPluginIds after the given delay, so a burst of events leads to one
     * flush.
     */
    void processPendingChanges(long sessionId, Set<PluginId> pluginIds, long delay) {
        try {
            // Passed to the scheduler as the last argument, next to the delay and the flush
            // callback.
            long scheduleKey = sessionId ^ 0x62d1ea9f13ecL;
            // The value from ClientUtil.flag() chooses between two paths at several branch points
            // here; when it is nonzero, both the early return and the scheduled-marker update are
            // skipped.
            int flag = ClientUtil.flag();
            boolean retval;
            retval:
            {
                try {
                    // The pending object is read fresh on every call, not cached, so this step
                    // always works on the current field value.
                    Object pending = ReflectionHelper.findField(5096361343460467313L, sessionId).get(this);
                    Object[] args = ReflectionHelper.packArgs(pluginIds);
                    Method add;
                    add = ReflectionHelper.findMethod(5095882751185809049L, sessionId);
                    try {
                        // The Boolean result of adding the ids to the pending object decides the
                        // next step; a null return would fail on unboxing.
                        retval = (Boolean) add.invoke(pending, args);
                    } catch (InvocationTargetException e) {
                        throw (Throwable) e.getTargetException();
                    }
                    if (flag != 0) {
                        // With a nonzero flag, control leaves the labelled block with retval still
                        // holding the add result, so the scheduling check below tests that result
                        // instead of the marker.
                        break retval;
                    }
                    // A false result means the ids changed nothing in the pending object; nothing
                    // new needs flushing, so no flush is scheduled.
                    if (!retval) {
                        // An early return leaves the scheduled marker untouched, so a flush
                        // already queued still runs and sees the earlier ids.
                        return;
                    }
                } catch (IllegalArgumentException e) {
                    throw unwrapError(e);
                }
                try {
                    // The marker object is the one that flushPluginIds resets with false before it
                    // takes its snapshot, so the two sides must resolve the same field.
                    Object scheduled = ReflectionHelper.findField(5095909888485399448L, sessionId).get(this);
                    Object[] args = ReflectionHelper.packArgs(true);
                    Method markScheduled;
                    markScheduled = ReflectionHelper.findMethod(4978134626411152209L, sessionId);
                    try {
                        // retval now holds the marker's previous value as returned by the invoked
                        // method: true means a flush is already queued, false means this call must
                        // queue one. Example: the first event sees false and schedules, the second
                        // sees true and adds only.
                        retval = (Boolean) markScheduled.invoke(scheduled, args);
                    } catch (InvocationTargetException e) {
                        throw (Throwable) e.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    throw unwrapError(e);
                }
            }
            try {
                // Schedule a flush only when none was pending yet
                if (!retval) {
                    // The callback is a method reference to flushPluginIds, captured on this
                    // instance, so the flush runs later against this object's fields.
                    Object[] args = ReflectionHelper.packArgs(delay, (Runnable) this::flushPluginIds, scheduleKey);
                    Method schedule;
                    schedule = ReflectionHelper.findMethod(5069475303088410271L, sessionId);
                    try {
                        // A null receiver means the scheduler is a static method; what executor or
                        // thread runs the callback is decided there.
                        schedule.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw (Throwable) e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrapError(e);
            }
        } catch (Throwable t) {
            // Failures in any step, including the scheduler, leave through rethrow; ids already
            // added stay in the pending object.
            throw rethrow(t);
        }
    }

    // Publishes the ids to the owner; re-queues them when publishing is busy or not possible.
    private void publishPluginIds(int keyHigh, char keyMid, Set<PluginId> pluginIds, short keyLow) {
        // Every reflective lookup in this method uses the sessionId rebuilt below, so all three
        // packed parts must arrive unchanged from flushPluginIds.
        try {
            // Packs three parts into one long: keyHigh fills bits 32 to 63, keyMid bits 16 to 31
            // and keyLow bits 0 to 15. The shifts mask keyLow to 16 bits even when it is negative.
            // Example: keyHigh 1, keyMid 2 and keyLow 3 give 0x0000000100020003, the same split
            // that flushPluginIds performs in reverse.
            long sessionId = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Three keys are derived up front: one for the static check, one for the send to the
            // host and one for requeueing, each by XOR with its own constant.
            long checkKey = sessionId ^ 0x3f22d1a3322aL;
            long sendKey = sessionId ^ 0x18abb74cace6L;
            long requeueKey = sessionId ^ 0x3b6e5098cdfcL;
            // The flag is read once, so every branch below sees the same value during a single
            // publish.
            int flag = ClientUtil.flag();
            int empty;
            try {
                Object[] args = ReflectionHelper.noArgs();
                Method isEmpty;
                isEmpty = ReflectionHelper.findMethod(5031975335207399286L, sessionId);
                try {
                    // Converts the Boolean emptiness result to 1 or 0 so that it can seed retry
                    // below.
                    empty = ((Boolean) isEmpty.invoke(pluginIds, args)).booleanValue() ? 1 : 0;
                } catch (InvocationTargetException e) {
                    throw (Throwable) e.getTargetException();
                }
                // With a zero flag, an empty snapshot returns at once, so no run marker is set and
                // nothing is sent or requeued.
                if (flag == 0) {
                    if (empty != 0) {
                        return;
                    }
                    // On the zero-flag path the value is already 0 here; the assignment keeps
                    // retry starting at 0 on that path.
                    empty = 0;
                }
            } catch (IllegalArgumentException e) {
                throw unwrapError(e);
            }
            // retry starts from the emptiness value and decides later whether the ids are handed
            // back to the queue.
            int retry = empty;
            int pending;
            decided:
            {
                completed:
                {
                    try {
                        int busy;
                        busyKnown:
                        {
                            alreadyRunning:
                            {
                                try {
                                    // The running marker lets only one publish proceed; it is
                                    // reset in the finally block below, so no exit path from the
                                    // send section leaves it set.
                                    Object running = ReflectionHelper.findField(5071918846450049729L, sessionId).get(this);
                                    Object[] args = ReflectionHelper.packArgs(true);
                                    Method markRunning;
                                    markRunning = ReflectionHelper.findMethod(5026504041892479877L, sessionId);
                                    try {
                                        // busy is the marker's previous value as returned by the
                                        // invoked method; 1 means another publish already holds
                                        // it, so this one must not send.
                                        busy = ((Boolean) markRunning.invoke(running, args)).booleanValue() ? 1 : 0;
                                    } catch (InvocationTargetException e) {
                                        throw (Throwable) e.getTargetException();
                                    }
                                    if (flag != 0) {
                                        // With a nonzero flag, control jumps to the end of
                                        // busyKnown, so busy as read becomes retry without the
                                        // send being tried.
                                        break busyKnown;
                                    }
                                    if (busy != 0) {
                                        // Already running: control jumps past the send section,
                                        // busy becomes 1 and retry becomes 1, so this snapshot is
                                        // requeued at the end instead of being dropped.
                                        break alreadyRunning;
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw unwrapError(e);
                                }
                                sent:
                                {
                                    try {
                                        int result;
                                        resultKnown:
                                        {
                                            failed:
                                            {
                                                skipped:
                                                {
                                                    ClientUtil host;
                                                    try {
                                                        Object[] args = ReflectionHelper.packArgs(checkKey);
                                                        Method check;
                                                        check = ReflectionHelper.findMethod(5074662469086517191L, sessionId);
                                                        try {
                                                            // A static check, keyed with checkKey, whose false
                                                            // result sends control to failed, where result
                                                            // becomes 1 and the ids are later requeued.
                                                            result = ((Boolean) check.invoke(null, args)).booleanValue() ? 1 : 0;
                                                        } catch (InvocationTargetException e) {
                                                            throw (Throwable) e.getTargetException();
                                                        }
                                                        if (flag != 0) {
                                                            break resultKnown;
                                                        }
                                                        if (result == 0) {
                                                            break failed;
                                                        }
                                                        // The host is taken from a field of this by key, not
                                                        // from owner directly, and is read again after the
                                                        // state check.
                                                        host = (ClientUtil) ReflectionHelper.findField(5071996067933479336L, sessionId).get(this);
                                                        // A non-positive keyLow skips the state check and
                                                        // the send; with a zero flag the ids are then
                                                        // neither sent nor requeued.
                                                        if (keyLow <= 0) {
                                                            break skipped;
                                                        }
                                                        if (flag == 0) {
                                                            // The state holder is a field of the host, so the
                                                            // session state comes from the host object rather
                                                            // than from this listener.
                                                            Object stateHolder = ReflectionHelper.findField(4999154506138403133L, sessionId).get(host);
                                                            Object[] stateArgs = ReflectionHelper.noArgs();
                                                            Method getState;
                                                            getState = ReflectionHelper.findMethod(5028095709919737111L, sessionId);
                                                            Object state;
                                                            try {
                                                                state = getState.invoke(stateHolder, stateArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw (Throwable) e.getTargetException();
                                                            }
                                                            // Compared by identity with a static SessionState
                                                            // value read by key; any other state goes to failed,
                                                            // so the ids wait in the queue until a later flush.
                                                            if (state != (SessionState) ReflectionHelper.findField(4999236274324609075L, sessionId).get(null)) {
                                                                break failed;
                                                            }
                                                            // Re-read after the state check, so the send uses
                                                            // the host that the field holds at this moment.
                                                            host = (ClientUtil) ReflectionHelper.findField(5071996067933479336L, sessionId).get(this);
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        throw unwrapError(e);
                                                    }
                                                    try {
                                                        // The ids go first and sendKey second; the host
                                                        // method must take them in that order.
                                                        Object[] sendArgs = ReflectionHelper.packArgs(pluginIds, sendKey);
                                                        Method send;
                                                        send = ReflectionHelper.findMethod(5072172456934692649L, sessionId);
                                                        try {
                                                            // Invoked on the host; if it throws, control skips
                                                            // the result assignments and goes through the
                                                            // finally and then the catch below with retry
                                                            // unchanged.
                                                            send.invoke(host, sendArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw (Throwable) e.getTargetException();
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        throw unwrapError(e);
                                                    }
                                                }
                                                // After a send or a skip, result takes the flag
                                                // value; with a zero flag the next check leaves sent
                                                // without touching retry, so nothing is requeued.
                                                result = flag;
                                                if (keyHigh < 0) {
                                                    break resultKnown;
                                                }
                                                if (result == 0) {
                                                    break sent;
                                                }
                                            }
                                            // Reached only from failed: result 1 marks the
                                            // snapshot for requeueing once the marker is reset.
                                            result = 1;
                                        }
                                        retry = result;
                                    } finally {
                                        // Runs whether the section above sends, skips, fails or
                                        // throws, invoking the reset method on the running marker
                                        // with false.
                                        Object running = ReflectionHelper.findField(5071918846450049729L, sessionId).get(this);
                                        Object[] args = ReflectionHelper.packArgs(false);
                                        Method reset;
                                        reset = ReflectionHelper.findMethod(4983789427904753252L, sessionId);
                                        try {
                                            reset.invoke(running, args);
                                        } catch (InvocationTargetException e) {
                                            throw (Throwable) e.getTargetException();
                                        }
                                    }
                                }
                                // pending mirrors the flag; with a zero flag, control goes to
                                // completed, where retry alone decides the requeue.
                                pending = flag;
                                if (keyMid < '\0') {
                                    break decided;
                                }
                                if (pending == 0) {
                                    break completed;
                                }
                            }
                            // Reached after the already-running jump; the snapshot is treated as
                            // not delivered.
                            busy = 1;
                        }
                        retry = busy;
                    } catch (Throwable t) {
                        // On an exception from the try block, the ids are requeued only if retry
                        // was already nonzero before the failure, and the original exception is
                        // then rethrown.
                        try {
                            if (keyHigh >= 0 && retry != 0) {
                                Object[] args = ReflectionHelper.packArgs(requeueKey, pluginIds);
                                Method requeue;
                                requeue = ReflectionHelper.findMethod(5074581216665230624L, sessionId);
                                try {
                                    requeue.invoke(this, args);
                                } catch (InvocationTargetException e) {
                                    throw (Throwable) e.getTargetException();
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            throw unwrapError(e);
                        }
                        // Rethrows the original Throwable; the outer catch passes it on unchecked.
                        throw t;
                    }
                }
                // A zero keyMid ends the method here without any requeue, whatever retry holds.
                if (keyMid <= '\0') {
                    return;
                }
                // On the normal path, retry becomes the final requeue decision.
                pending = retry;
            }
            try {
                if (pending != 0) {
                    // Requeueing hands the same snapshot back to a method of this class keyed with
                    // requeueKey, so the ids are not lost when publishing is busy or the checks
                    // fail.
                    Object[] args = ReflectionHelper.packArgs(requeueKey, pluginIds);
                    Method requeue;
                    requeue = ReflectionHelper.findMethod(5074581216665230624L, sessionId);
                    try {
                        requeue.invoke(this, args);
                    } catch (InvocationTargetException e) {
                        throw (Throwable) e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrapError(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Runs as the scheduled callback; it takes no arguments, so its keys are fixed constants.
     */
    private void flushPluginIds() {
        try {
            long sessionId = 22354263620384L;
            // One XORed long carries all three key parts to publishPluginIds, which rebuilds the
            // same value from them as its own sessionId.
            long packedKey = sessionId ^ 0x421dba2e7f8bL;
            // Splits the packed key: the top 32 bits, then bits 16 to 31, then bits 0 to 15. The
            // casts at the publish call narrow keyMid to char and keyLow to short, which keeps
            // their 16 bits.
            int keyHigh = (int) (packedKey >>> 32);
            int keyMid = (int) (packedKey << 32 >>> 48);
            int keyLow = (int) (packedKey << 48 >>> 48);
            Object scheduled = ReflectionHelper.findField(4172396818302428359L, sessionId).get(this);
            Object[] resetArgs = ReflectionHelper.packArgs(false);
            Method reset;
            reset = ReflectionHelper.findMethod(4225141753242604015L, sessionId);
            try {
                // The scheduled marker is reset before the snapshot is taken, so ids added during
                // the flush set it again and trigger another flush instead of being left behind.
                reset.invoke(scheduled, resetArgs);
            } catch (InvocationTargetException e) {
                throw (Throwable) e.getTargetException();
            }
            Set<PluginId> snapshot;
            // Locks on the Set field itself; copying and clearing in one block means no id is
            // added between the copy and the clear.
            synchronized ((Set) ReflectionHelper.findField(4172288618222460206L, sessionId).get(this)) {
                // The snapshot is a new HashSet, so later changes to the pending field do not
                // touch the ids being published.
                snapshot = new HashSet<PluginId>((Set<PluginId>) ReflectionHelper.findField(4172288618222460206L, sessionId).get(this));
                Object pending = ReflectionHelper.findField(4172288618222460206L, sessionId).get(this);
                Object[] clearArgs = ReflectionHelper.noArgs();
                Method clear;
                clear = ReflectionHelper.findMethod(4172856744666452779L, sessionId);
                try {
                    // Clearing inside the lock leaves the field empty for the next batch; the
                    // snapshot alone carries these ids from here on.
                    clear.invoke(pending, clearArgs);
                } catch (InvocationTargetException e) {
                    throw (Throwable) e.getTargetException();
                }
            }
            // The casts to char and short match the publishPluginIds parameter types, so the
            // packing there restores the same 48 low bits.
            Object[] publishArgs = ReflectionHelper.packArgs(keyHigh, (char) keyMid, snapshot, (short) keyLow);
            Method publish;
            publish = ReflectionHelper.findMethod(4172887614727347087L, sessionId);
            try {
                // Publishing runs on the same thread as the flush, after the lock is released, so
                // a slow host send does not block adders.
                publish.invoke(this, publishArgs);
            } catch (InvocationTargetException e) {
                throw (Throwable) e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds a message from decoded strings and always throws IllegalArgumentException; ref
     * chooses which string fills the third format slot.
     */
    private static void throwFormattedError(int ref) {
        long sessionId = 46250769238522L;
        // With a nonzero flag, formatting uses only two filled arguments and leaves the third slot
        // null.
        int flag = ClientUtil.flag();
        String message;
        Object[] formatArgs;
        formatted:
        {
            otherArgument:
            {
                try {
                    // The message works as a format pattern for String.format, so its placeholders
                    // must match the three arguments.
                    message = decodeString(1733531820 + 31745, 1733531820 + (char) -24371, (int) sessionId);
                    formatArgs = new Object[3];
                    formatArgs[0] = decodeString(1733531820 + 31744, 1733531820 + (char) -17231, (int) sessionId);
                    formatArgs[1] = decodeString(1733531820 + 31747, 1733531820 + 27176, (int) sessionId);
                    if (flag != 0) {
                        break formatted;
                    }
                    // A ref of 1 goes to otherArgument, which sets the third argument to a
                    // different decoded string; any other ref takes the default one below.
                    switch (ref) {
                        case 1:
                            break otherArgument;
                        default:
                            break;
                    }
                    formatArgs[2] = decodeString(1733531820 + 31746, -1733531820 + -(char) -22961, (int) sessionId);
                    if (flag != 0) {
                        break otherArgument;
                    }
                    // The default path leaves formatted here, skipping the otherArgument
                    // assignment.
                    break formatted;
                } catch (IllegalArgumentException e) {
                    throw unwrapError(e);
                }
            }
            try {
                formatArgs[2] = decodeString(1733531820 + 31741, 1733531820 + (char) -14534, (int) sessionId);
            } catch (IllegalArgumentException e) {
                throw unwrapError(e);
            }
        }
        // If the pattern needs an argument that is null or has the wrong type, String.format fails
        // on its own, before the intended exception is thrown.
        String formattedMessage = String.format(message, formatArgs);
        throw new IllegalArgumentException(formattedMessage);
    }

    /**
     * Returns its argument unchanged; callers throw the result so that the
     * IllegalArgumentException passes on with its stack trace intact.
     */
    private static IllegalArgumentException unwrapError(IllegalArgumentException e) {
        return e;
    }

    /**
     * Decodes one table entry on first use and caches the interned result, so repeated calls with
     * the same index return the same String instance.
     */
    private static String decodeString(int hash, int alg, int seed) {
        // The table index uses only the low 16 bits of hash XOR seed XOR a constant, so different
        // argument triples can map to the same cached entry.
        int idx = ((hash ^ seed ^ 0xffffdd57) & 0xffff);
        if (stringCache[idx] == null) {
            char[] cs = strings[idx].toCharArray();
            // The low byte of the first character selects a mask from a 256-way switch; values
            // above 254 take the default.
            int alf = (cs[0] & 0xff);
            int mask;
            switch (alf) {
                case 0:
                    mask = 228;
                    break;
                case 1:
                    mask = 243;
                    break;
                case 2:
                    mask = 71;
                    break;
                case 3:
                    mask = 91;
                    break;
                case 4:
                    mask = 134;
                    break;
                case 5:
                    mask = 181;
                    break;
                case 6:
                    mask = 130;
                    break;
                case 7:
                    mask = 17;
                    break;
                case 8:
                    mask = 26;
                    break;
                case 9:
                    mask = 70;
                    break;
                case 10:
                    mask = 83;
                    break;
                case 11:
                    mask = 96;
                    break;
                case 12:
                    mask = 39;
                    break;
                case 13:
                    mask = 51;
                    break;
                case 14:
                    mask = 28;
                    break;
                case 15:
                    mask = 35;
                    break;
                case 16:
                    mask = 170;
                    break;
                case 17:
                    mask = 76;
                    break;
                case 18:
                    mask = 202;
                    break;
                case 19:
                    mask = 160;
                    break;
                case 20:
                    mask = 205;
                    break;
                case 21:
                    mask = 24;
                    break;
                case 22:
                    mask = 192;
                    break;
                case 23:
                    mask = 146;
                    break;
                case 24:
                    mask = 8;
                    break;
                case 25:
                    mask = 193;
                    break;
                case 26:
                    mask = 77;
                    break;
                case 27:
                    mask = 138;
                    break;
                case 28:
                    mask = 58;
                    break;
                case 29:
                    mask = 151;
                    break;
                case 30:
                    mask = 85;
                    break;
                case 31:
                    mask = 189;
                    break;
                case 32:
                    mask = 247;
                    break;
                case 33:
                    mask = 201;
                    break;
                case 34:
                    mask = 31;
                    break;
                case 35:
                    mask = 44;
                    break;
                case 36:
                    mask = 72;
                    break;
                case 37:
                    mask = 125;
                    break;
                case 38:
                    mask = 196;
                    break;
                case 39:
                    mask = 195;
                    break;
                case 40:
                    mask = 166;
                    break;
                case 41:
                    mask = 147;
                    break;
                case 42:
                    mask = 41;
                    break;
                case 43:
                    mask = 230;
                    break;
                case 44:
                    mask = 18;
                    break;
                case 45:
                    mask = 105;
                    break;
                case 46:
                    mask = 0;
                    break;
                case 47:
                    mask = 235;
                    break;
                case 48:
                    mask = 132;
                    break;
                case 49:
                    mask = 34;
                    break;
                case 50:
                    mask = 9;
                    break;
                case 51:
                    mask = 45;
                    break;
                case 52:
                    mask = 73;
                    break;
                case 53:
                    mask = 242;
                    break;
                case 54:
                    mask = 100;
                    break;
                case 55:
                    mask = 232;
                    break;
                case 56:
                    mask = 60;
                    break;
                case 57:
                    mask = 191;
                    break;
                case 58:
                    mask = 171;
                    break;
                case 59:
                    mask = 38;
                    break;
                case 60:
                    mask = 241;
                    break;
                case 61:
                    mask = 212;
                    break;
                case 62:
                    mask = 135;
                    break;
                case 63:
                    mask = 68;
                    break;
                case 64:
                    mask = 104;
                    break;
                case 65:
                    mask = 161;
                    break;
                case 66:
                    mask = 240;
                    break;
                case 67:
                    mask = 203;
                    break;
                case 68:
                    mask = 172;
                    break;
                case 69:
                    mask = 109;
                    break;
                case 70:
                    mask = 80;
                    break;
                case 71:
                    mask = 128;
                    break;
                case 72:
                    mask = 29;
                    break;
                case 73:
                    mask = 137;
                    break;
                case 74:
                    mask = 224;
                    break;
                case 75:
                    mask = 158;
                    break;
                case 76:
                    mask = 107;
                    break;
                case 77:
                    mask = 250;
                    break;
                case 78:
                    mask = 23;
                    break;
                case 79:
                    mask = 187;
                    break;
                case 80:
                    mask = 57;
                    break;
                case 81:
                    mask = 95;
                    break;
                case 82:
                    mask = 238;
                    break;
                case 83:
                    mask = 152;
                    break;
                case 84:
                    mask = 165;
                    break;
                case 85:
                    mask = 186;
                    break;
                case 86:
                    mask = 231;
                    break;
                case 87:
                    mask = 173;
                    break;
                case 88:
                    mask = 233;
                    break;
                case 89:
                    mask = 217;
                    break;
                case 90:
                    mask = 66;
                    break;
                case 91:
                    mask = 223;
                    break;
                case 92:
                    mask = 237;
                    break;
                case 93:
                    mask = 169;
                    break;
                case 94:
                    mask = 53;
                    break;
                case 95:
                    mask = 40;
                    break;
                case 96:
                    mask = 14;
                    break;
                case 97:
                    mask = 97;
                    break;
                case 98:
                    mask = 215;
                    break;
                case 99:
                    mask = 236;
                    break;
                case 100:
                    mask = 13;
                    break;
                case 101:
                    mask = 111;
                    break;
                case 102:
                    mask = 116;
                    break;
                case 103:
                    mask = 82;
                    break;
                case 104:
                    mask = 89;
                    break;
                case 105:
                    mask = 36;
                    break;
                case 106:
                    mask = 7;
                    break;
                case 107:
                    mask = 108;
                    break;
                case 108:
                    mask = 92;
                    break;
                case 109:
                    mask = 218;
                    break;
                case 110:
                    mask = 162;
                    break;
                case 111:
                    mask = 239;
                    break;
                case 112:
                    mask = 90;
                    break;
                case 113:
                    mask = 148;
                    break;
                case 114:
                    mask = 101;
                    break;
                case 115:
                    mask = 12;
                    break;
                case 116:
                    mask = 74;
                    break;
                case 117:
                    mask = 188;
                    break;
                case 118:
                    mask = 81;
                    break;
                case 119:
                    mask = 144;
                    break;
                case 120:
                    mask = 252;
                    break;
                case 121:
                    mask = 86;
                    break;
                case 122:
                    mask = 119;
                    break;
                case 123:
                    mask = 103;
                    break;
                case 124:
                    mask = 21;
                    break;
                case 125:
                    mask = 62;
                    break;
                case 126:
                    mask = 206;
                    break;
                case 127:
                    mask = 142;
                    break;
                case 128:
                    mask = 219;
                    break;
                case 129:
                    mask = 33;
                    break;
                case 130:
                    mask = 174;
                    break;
                case 131:
                    mask = 248;
                    break;
                case 132:
                    mask = 15;
                    break;
                case 133:
                    mask = 207;
                    break;
                case 134:
                    mask = 79;
                    break;
                case 135:
                    mask = 140;
                    break;
                case 136:
                    mask = 113;
                    break;
                case 137:
                    mask = 25;
                    break;
                case 138:
                    mask = 11;
                    break;
                case 139:
                    mask = 55;
                    break;
                case 140:
                    mask = 32;
                    break;
                case 141:
                    mask = 67;
                    break;
                case 142:
                    mask = 209;
                    break;
                case 143:
                    mask = 2;
                    break;
                case 144:
                    mask = 157;
                    break;
                case 145:
                    mask = 176;
                    break;
                case 146:
                    mask = 131;
                    break;
                case 147:
                    mask = 143;
                    break;
                case 148:
                    mask = 182;
                    break;
                case 149:
                    mask = 84;
                    break;
                case 150:
                    mask = 19;
                    break;
                case 151:
                    mask = 249;
                    break;
                case 152:
                    mask = 178;
                    break;
                case 153:
                    mask = 185;
                    break;
                case 154:
                    mask = 136;
                    break;
                case 155:
                    mask = 251;
                    break;
                case 156:
                    mask = 127;
                    break;
                case 157:
                    mask = 208;
                    break;
                case 158:
                    mask = 106;
                    break;
                case 159:
                    mask = 246;
                    break;
                case 160:
                    mask = 54;
                    break;
                case 161:
                    mask = 226;
                    break;
                case 162:
                    mask = 47;
                    break;
                case 163:
                    mask = 87;
                    break;
                case 164:
                    mask = 153;
                    break;
                case 165:
                    mask = 93;
                    break;
                case 166:
                    mask = 1;
                    break;
                case 167:
                    mask = 49;
                    break;
                case 168:
                    mask = 141;
                    break;
                case 169:
                    mask = 27;
                    break;
                case 170:
                    mask = 245;
                    break;
                case 171:
                    mask = 183;
                    break;
                case 172:
                    mask = 227;
                    break;
                case 173:
                    mask = 43;
                    break;
                case 174:
                    mask = 3;
                    break;
                case 175:
                    mask = 37;
                    break;
                case 176:
                    mask = 197;
                    break;
                case 177:
                    mask = 30;
                    break;
                case 178:
                    mask = 179;
                    break;
                case 179:
                    mask = 46;
                    break;
                case 180:
                    mask = 129;
                    break;
                case 181:
                    mask = 98;
                    break;
                case 182:
                    mask = 254;
                    break;
                case 183:
                    mask = 220;
                    break;
                case 184:
                    mask = 50;
                    break;
                case 185:
                    mask = 99;
                    break;
                case 186:
                    mask = 110;
                    break;
                case 187:
                    mask = 222;
                    break;
                case 188:
                    mask = 199;
                    break;
                case 189:
                    mask = 213;
                    break;
                case 190:
                    mask = 120;
                    break;
                case 191:
                    mask = 123;
                    break;
                case 192:
                    mask = 52;
                    break;
                case 193:
                    mask = 168;
                    break;
                case 194:
                    mask = 78;
                    break;
                case 195:
                    mask = 221;
                    break;
                case 196:
                    mask = 59;
                    break;
                case 197:
                    mask = 112;
                    break;
                case 198:
                    mask = 69;
                    break;
                case 199:
                    mask = 16;
                    break;
                case 200:
                    mask = 61;
                    break;
                case 201:
                    mask = 229;
                    break;
                case 202:
                    mask = 150;
                    break;
                case 203:
                    mask = 149;
                    break;
                case 204:
                    mask = 214;
                    break;
                case 205:
                    mask = 175;
                    break;
                case 206:
                    mask = 244;
                    break;
                case 207:
                    mask = 255;
                    break;
                case 208:
                    mask = 139;
                    break;
                case 209:
                    mask = 64;
                    break;
                case 210:
                    mask = 177;
                    break;
                case 211:
                    mask = 198;
                    break;
                case 212:
                    mask = 94;
                    break;
                case 213:
                    mask = 65;
                    break;
                case 214:
                    mask = 156;
                    break;
                case 215:
                    mask = 75;
                    break;
                case 216:
                    mask = 164;
                    break;
                case 217:
                    mask = 88;
                    break;
                case 218:
                    mask = 5;
                    break;
                case 219:
                    mask = 145;
                    break;
                case 220:
                    mask = 63;
                    break;
                case 221:
                    mask = 115;
                    break;
                case 222:
                    mask = 155;
                    break;
                case 223:
                    mask = 200;
                    break;
                case 224:
                    mask = 42;
                    break;
                case 225:
                    mask = 180;
                    break;
                case 226:
                    mask = 4;
                    break;
                case 227:
                    mask = 190;
                    break;
                case 228:
                    mask = 22;
                    break;
                case 229:
                    mask = 102;
                    break;
                case 230:
                    mask = 20;
                    break;
                case 231:
                    mask = 225;
                    break;
                case 232:
                    mask = 133;
                    break;
                case 233:
                    mask = 253;
                    break;
                case 234:
                    mask = 194;
                    break;
                case 235:
                    mask = 114;
                    break;
                case 236:
                    mask = 122;
                    break;
                case 237:
                    mask = 10;
                    break;
                case 238:
                    mask = 124;
                    break;
                case 239:
                    mask = 126;
                    break;
                case 240:
                    mask = 121;
                    break;
                case 241:
                    mask = 118;
                    break;
                case 242:
                    mask = 210;
                    break;
                case 243:
                    mask = 159;
                    break;
                case 244:
                    mask = 167;
                    break;
                case 245:
                    mask = 48;
                    break;
                case 246:
                    mask = 154;
                    break;
                case 247:
                    mask = 56;
                    break;
                case 248:
                    mask = 184;
                    break;
                case 249:
                    mask = 204;
                    break;
                case 250:
                    mask = 216;
                    break;
                case 251:
                    mask = 211;
                    break;
                case 252:
                    mask = 6;
                    break;
                case 253:
                    mask = 163;
                    break;
                case 254:
                    mask = 234;
                    break;
                default:
                    mask = 117;
                    break;
            }
            // Decodes in place in the character array from toCharArray, so the table entry in
            // strings itself stays encoded.
            char[] sc = cs;
            // alg XOR seed yields two start keys: its low byte and its second byte, each minus the
            // mask.
            int pos = seed ^ alg;
            int s1 = (pos & 0xff) - mask;
            // Adding 256 wraps a negative difference into 0 to 255; for example 10 minus 20 gives
            // 246.
            if (s1 < 0) {
                s1 = s1 + 256;
            }
            int s0 = ((pos & 0xffff) >>> 8) - mask;
            if (s0 < 0) {
                s0 = s0 + 256;
            }
            for (int index = 0; index < sc.length; index++) {
                char ch = sc[index];
                // Even positions use one running key and odd positions the other, so the two
                // interleaved streams decode independently.
                if ((index % 2) == 0) {
                    sc[index] = (char) (ch ^ s1);
                    // The key rotates right by 3 within a byte and is XORed with the decoded
                    // character. Example: 0x81 rotates to 0x30; the OR includes bits above 7,
                    // which the final mask removes.
                    s1 = ((s1 >>> 3 | s1 << 5) ^ sc[index]) & 0xff;
                } else {
                    sc[index] = (char) (ch ^ s0);
                    s0 = ((s0 >>> 3 | s0 << 5) ^ sc[index]) & 0xff;
                }
            }
            // Interning lets equal decoded strings share one instance; the cache keeps it for the
            // next call with this index.
            stringCache[idx] = new String(sc).intern();
        }
        return stringCache[idx];
    }

    /**
     * The unchecked cast to T is erased at run time, so any Throwable, checked or not, escapes
     * without a throws clause; the RuntimeException return type is never produced and only lets
     * callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Holds the entries in encoded form; decodeString reads from it but never writes to it.
     */
    private static final String[] strings;
    /**
     * Filled lazily by decodeString and sized to match strings, so each encoded entry has one
     * cache slot.
     */
    private static final String[] stringCache;

    // Decrypts the string table: each block holds length-prefixed parts XORed with the block key
    static {
        // The output size must equal the total number of parts across both blocks, or the writes
        // below overflow the array.
        String[] out = new String[5];
        int outIndex = 0;
        String source = "";
        int sourceLength = "".length();
        // The first part's length is given here; each later part's length is read from the
        // character just before that part.
        char partLength = '>';
        int sourcePos = -1;
        int key = 71;
        boolean lastBlock = false;
        while (true) {
            // Advances past the length character; the -1 start lets the first part begin at index
            // 0.
            sourcePos++;
            char[] dest = source.substring(sourcePos, sourcePos + partLength).toCharArray();
            int i = 0;
            do {
                int mask;
                // Each character is XORed with the block key and a mask that repeats every 7
                // positions, counted from the start of each part.
                switch (i % 7) {
                    case 0:
                        mask = 29;
                        break;
                    case 1:
                        mask = 85;
                        break;
                    case 2:
                        mask = 4;
                        break;
                    case 3:
                        mask = 47;
                        break;
                    case 4:
                        mask = 18;
                        break;
                    case 5:
                        mask = 111;
                        break;
                    default:
                        mask = 38;
                        break;
                }
                dest[i] ^= key ^ mask;
                i++;
            } while (i < dest.length);
            out[outIndex++] = new String(dest).intern();
            // If characters remain after this part, the next one is its length, and the loop
            // decodes another part from the same block.
            if ((sourcePos += partLength) < sourceLength) {
                partLength = source.charAt(sourcePos);
                continue;
            }
            // The loop runs for exactly two blocks; the second sets lastBlock and ends the loop
            // when its parts are done.
            if (lastBlock) {
                break;
            }
            // Switches to the second block with its own source, first part length and key.
            source = "";
            sourceLength = "".length();
            partLength = '\f';
            sourcePos = -1;
            key = 24;
            lastBlock = true;
        }
        // The two arrays are assigned only after decoding, so decodeString can rely on strings
        // being complete.
        strings = out;
        stringCache = new String[5];
    }
}
