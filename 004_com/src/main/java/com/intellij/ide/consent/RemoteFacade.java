/*
 * Declares a facade whose operations each take a long key, plus a default bindCallback that
 * connects a ResultListener through three calls resolved at run time by ReflectionHelper.
 * bindCallback first calls a method of this facade with a derived listener key and the listener.
 * It then calls another facade method with a derived result key and keeps the return value, and
 * finally calls a method on the listener with that value. The listener is therefore registered
 * before it is handed the current result. Exceptions from each call are unwrapped and passed on
 * unchanged.
 */
package com.intellij.ide.consent;

import com.intellij.ide.browser.ApplicationState;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.crypto.ConfigItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RemoteFacade {
    void showPopup(int keyHigh, char keyMid, ConfigItem item, short keyLow);

    void notifyMessage(long key, @Nullable boolean flag, @Nullable String message);

    void close(long key);

    @NotNull
    CompletableFuture fetchAsync(long key);

    FlagHolder getResult(long key);

    void subscribe(long key, EventHandler handler);

    void unsubscribe(long key, EventHandler handler);

    void addListener(long key, ResultListener listener);

    default void bindCallback(int keyHigh, char keyMid, short keyLow, ResultListener listener) {
        try {
            // Puts keyHigh in bits 32–63, keyMid in bits 16–31 and keyLow in bits 0–15, so 1, 2
            // and 3 give 0x0000000100020003; the shifts mask keyLow to 16 bits, so -1 adds 0xFFFF
            // rather than a sign-extended value.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Both derived keys differ from key only by fixed XOR masks, so they change whenever
            // key does.
            long listenerKey = key ^ 0x456c6612099fL;
            long resultKey = key ^ 0x232c1649420dL;
            // the called methods are resolved at run time from their keys
            Object[] listenerArgs = ReflectionHelper.toArgs(listenerKey, listener);
            Method listenerCall = ReflectionHelper.findMethod(5259050887499123141L, key);
            try {
                listenerCall.invoke(this, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] resultArgs = ReflectionHelper.toArgs(resultKey);
            Method resultCall = ReflectionHelper.findMethod(5228394344331519896L, key);
            Object result;
            try {
                // The value returned here is the single argument passed to the listener in the
                // next step.
                result = resultCall.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] deliverArgs = ReflectionHelper.toArgs(result);
            Method deliverCall = ReflectionHelper.findMethod(5319169383625214623L, key);
            try {
                deliverCall.invoke(listener, deliverArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    void removeListener(long key, ResultListener listener);

    @NotNull ApplicationState getSession(long key);

    /**
     * Same unchecked rethrow as in the tooltip handler, so checked exceptions leave bindCallback
     * unwrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
