package com.intellij.ide.remote.proxy;

import com.intellij.auth.data.ActionDataKey;
import com.intellij.ide.core.ActionKind;
import com.intellij.ide.core.Environment;
import com.intellij.ide.core.Handle;
import com.intellij.ide.statistics.eventlog.EventOption;
import com.intellij.ide.browser.ActionContext;
import com.intellij.ide.core.remote.Scope;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class GuardBase extends StoreHolder {
    @NotNull
    protected final ActionKind sourceHandle;
    protected final ActionContext delegate2;
    private boolean initialized;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    protected static String describeNode(int high, @NotNull Environment environment, char mid, @NotNull ActionContext actionContext, short low) {
        try {
            long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            String marker = Marker.current();
            if (marker == null && actionContext == null) {
                Object[] errorArgs = ReflectionHelper.args(7);
                Method errorMethod = ReflectionHelper.method(4640882926669017039L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] describeArgs = ReflectionHelper.args(environment);
            Method describeMethod = ReflectionHelper.method(5071144917890222525L, key);
            try {
                return (String) describeMethod.invoke(actionContext, describeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    protected final Ref<ActionDataKey> wrapNode(@NotNull Environment environment) {
        try {
            long key = 109846954013212L;
            long resolveKey = key ^ 0x519378f511c4L;
            String marker = Marker.current();
            if (marker == null && environment == null) {
                Object[] errorArgs = ReflectionHelper.args(4);
                Method errorMethod = ReflectionHelper.method(8514599637211879809L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] resolveArgs = ReflectionHelper.args(environment,
                    ReflectionHelper.field(8101034991134294725L, key).get(this), resolveKey);
            Method resolveMethod = ReflectionHelper.method(8204472134369497180L, key);
            Object resolved;
            try {
                resolved = resolveMethod.invoke(null, resolveArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapArgs = ReflectionHelper.args(resolved);
            Method wrapMethod = ReflectionHelper.method(8101256351762789105L, key);
            try {
                return (Ref) wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    protected GuardBase(@NotNull int keyHigh, @NotNull ActionKind actionKind,
                        @NotNull Environment environment, @NotNull ActionContext actionContext,
                        char keyMid, short keyLow, @NotNull Scope scope) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long superKey = key ^ 0x51e77d9df06L;
        int superHigh = (int) (superKey >>> 32);
        int superMid = (int) (superKey << 32 >>> 48);
        int superLow = (int) (superKey << 48 >>> 48);
        long bindKey = key ^ 0x627d885ad781L;
        long assignKey = key ^ 0x348c4fac6135L;
        long linkKey = key ^ 0x157660df5d2dL;
        final int linkHigh = (int) (linkKey >>> 32);
        final int linkMid = (int) (linkKey << 32 >>> 48);
        final short linkLow = (short) (int) (linkKey << 48 >>> 48);
        long listenKey = key ^ 0x3919fe888a75L;
        long mapKey = key ^ 0x1d533779b8d6L;
        if (actionKind == null)
            throwArgumentError(0);
        if (environment == null)
            throwArgumentError(1);
        if (actionContext == null)
            throwArgumentError(2);
        if (scope == null)
            throwArgumentError(3);
        super(superHigh, scope, (char) superMid, (short) superLow);
        try {
            this.sourceHandle = actionKind;
            this.delegate2 = actionContext;
            Object[] callArgs = ReflectionHelper.args(ReflectionHelper.field(8229869742857411486L, key)
                    .get(null), bindKey, null);
            Method target = ReflectionHelper.method(8230995493093602608L, key);
            try {
                target.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionHelper.args(ReflectionHelper.field(8272341470175067494L, key)
                    .get(null), bindKey, null);
            target = ReflectionHelper.method(8230995493093602608L, key);
            try {
                target.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionHelper.args(ReflectionHelper.field(8228584880503556682L, key)
                    .get(null), null, assignKey);
            target = ReflectionHelper.method(8246592931944935218L, key);
            try {
                target.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionHelper.args(ReflectionHelper.field(8232212386645181803L, key)
                            .get(null), linkHigh, ReflectionHelper.field(8272341470175067494L, key)
                            .get(null),
                    ReflectionHelper.field(8229869742857411486L, key)
                            .get(null),
                    (char) linkMid, (BiFunction<Slot, Slot, Slot>)
                            (previous, next) -> {
                                try {
                                    long flagKey = 29689929085860L;
                                    String marker = Marker.current();
                                    if (marker != null) {
                                        return next;
                                    }
                                    if (next == null) {
                                        ReflectionHelper.field(4004245185042678442L, flagKey)
                                                .setBoolean(this, false);
                                        return previous;
                                    }
                                    ReflectionHelper.field(4004245185042678442L, flagKey)
                                            .setBoolean(this, true);
                                    return next;
                                } catch (Throwable t) {
                                    throw rethrow(t);
                                }
                            }, linkLow);
            target = ReflectionHelper.method(8274448839427105483L, key);
            try {
                target.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionHelper.args(ReflectionHelper.field(8232212386645181803L, key)
                            .get(null),
                    (Consumer<Slot>) slot -> {
                        try {
                            long stateKey = 98034787392758L;
                            long notifyKey = stateKey ^ 0x79bdfd5c3b36L;
                            if (slot != null) {
                                return;
                            }
                            Marker state;
                            if (!ReflectionHelper.field(-7438910917728195080L, stateKey)
                                    .getBoolean(this)) {
                                state = (Marker) ReflectionHelper.field(-7027205873214516783L, stateKey)
                                        .get(null);
                            } else {
                                state = (Marker) ReflectionHelper.field(-7025257883612301527L, stateKey)
                                        .get(null);
                            }
                            Object[] notifyArgs = ReflectionHelper.args(state, notifyKey, null);
                            Method notifyMethod = ReflectionHelper.method(-7021880330912425593L, stateKey);
                            try {
                                notifyMethod.invoke(this, notifyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    }, listenKey);
            target = ReflectionHelper.method(8217257950917097271L, key);
            try {
                target.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionHelper.args(ReflectionHelper.field(8227695063274736811L, key)
                            .get(null),
                    ReflectionHelper.field(8231290184878107461L, key)
                            .get(null),
                    mapKey, (Function<Environment, Ref>) this::wrapNode);
            target = ReflectionHelper.method(8273845578210255417L, key);
            try {
                target.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionHelper.args(ReflectionHelper.field(8231226169062702654L, key)
                    .get(null), null, assignKey);
            target = ReflectionHelper.method(8246592931944935218L, key);
            try {
                target.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionHelper.args(ReflectionHelper.field(8227695063274736811L, key)
                            .get(null),
                    (Consumer<Ref>) ref -> {
                        try {
                            long refKey = 37666519396947L;
                            long checkKey = refKey ^ 0x409511dd0142L;
                            long valueKey = refKey ^ 0x4f3dcf520cf0L;
                            int valueHigh = (int) (valueKey >>> 32);
                            int valueMid = (int) (valueKey << 32 >>> 48);
                            int valueLow = (int) (valueKey << 48 >>> 48);
                            long updateKey = refKey ^ 0x542451852327L;
                            String marker = Marker.current();
                            Object value = ref;
                            if (marker == null) {
                                Object[] checkArgs = ReflectionHelper.args(checkKey);
                                Method checkMethod = ReflectionHelper.method(3468547041198494242L, refKey);
                                boolean skip;
                                try {
                                    skip = (Boolean) checkMethod.invoke(value, checkArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (skip) {
                                    return;
                                }
                                Object[] valueArgs = ReflectionHelper.args(valueHigh, (char) valueMid, (short) valueLow);
                                Method valueMethod = ReflectionHelper.method(3468633645022908050L, refKey);
                                try {
                                    value = valueMethod.invoke(ref, valueArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            if (value != null) {
                                Object[] updateArgs = ReflectionHelper.args(ReflectionHelper.field(3470393219895327788L,
                                        refKey).get(null), null, updateKey);
                                Method updateMethod = ReflectionHelper.method(3486815513608875296L, refKey);
                                try {
                                    updateMethod.invoke(this, updateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    }, listenKey);
            target = ReflectionHelper.method(8217257950917097271L, key);
            try {
                target.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionHelper.args(ReflectionHelper.field(8338159238916920297L, key)
                            .get(null),
                    ReflectionHelper.field(8231226169062702654L, key)
                            .get(null),
                    mapKey, (Function<ActionDataKey, Runnable>)
                            dataKey -> {
                                long factoryKey = 26576735767795L;
                                return dataKey != null ? (() -> {
                                    try {
                                        long runKey = 97091963234928L;
                                        Object[] runArgs = ReflectionHelper.args(runKey ^ 0x2cc1e5891944L);
                                        Method runMethod = ReflectionHelper.method(-5889005720522540092L, runKey);
                                        try {
                                            runMethod.invoke(this, runArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (Throwable t) {
                                        throw rethrow(t);
                                    }
                                }) : null;
                            });
            target = ReflectionHelper.method(8273845578210255417L, key);
            try {
                target.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionHelper.args(ReflectionHelper.field(8231290184878107461L, key)
                    .get(null), environment, assignKey);
            target = ReflectionHelper.method(8246592931944935218L, key);
            try {
                target.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionHelper.args(ReflectionHelper.field(8275515074263461820L, key)
                            .get(null),
                    ReflectionHelper.field(8231290184878107461L, key)
                            .get(null),
                    mapKey,
                    (Function<Environment, String>) node -> {
                        try {
                            long describeKey = 38723144023336L;
                            long nodeKey = describeKey ^ 0x15ff5f75397aL;
                            Object[] describeArgs = ReflectionHelper.args((int) (nodeKey >>> 32), node,
                                    (char) (int) (nodeKey << 32 >>> 48), actionContext,
                                    (short) (int) (nodeKey << 48 >>> 48));
                            Method describeMethod = ReflectionHelper.method(8727474546868851745L, describeKey);
                            try {
                                return (String) describeMethod.invoke(null, describeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    });
            target = ReflectionHelper.method(8273845578210255417L, key);
            try {
                target.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void register(long key) {
        try {
            long lookupKey = key ^ 0x772ea373029aL;
            long storeKey = key ^ 0x2e9a474a240L;
            Object slot = ReflectionHelper.field(-5666773576647110690L, key).get(null);
            Object[] lookupArgs = ReflectionHelper.args(ReflectionHelper.field(-5670587240414610101L, key)
                    .get(null), lookupKey);
            Method lookupMethod = ReflectionHelper.method(-5657871082426583301L, key);
            Object found;
            try {
                found = lookupMethod.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] convertArgs = ReflectionHelper.args((ActionDataKey) found);
            Method convertMethod = ReflectionHelper.method(-5673015105958349863L, key);
            Object converted;
            try {
                converted = convertMethod.invoke(null, convertArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] storeArgs = ReflectionHelper.args(slot, converted, storeKey);
            Method storeMethod = ReflectionHelper.method(-5691143715363754937L, key);
            try {
                storeMethod.invoke(this, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] clearArgs = ReflectionHelper.args(ReflectionHelper.field(-5670587240414610101L, key)
                    .get(null), null, storeKey);
            Method clearMethod = ReflectionHelper.method(-5691143715363754937L, key);
            try {
                clearMethod.invoke(this, clearArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    boolean isSameSource(long key) {
        try {
            long lookupKey = key ^ 0x755d19c1d99bL;
            long sourceKey = key ^ 0x3b68a035a4f2L;
            final int sourceHigh = (int) (sourceKey >>> 32);
            final int sourceMid = (int) (sourceKey << 32 >>> 48);
            final int sourceLow = (int) (sourceKey << 48 >>> 48);
            Object[] lookupArgs = ReflectionHelper.args(ReflectionHelper.field(7660445779592196913L, key)
                    .get(null), lookupKey);
            Method lookupMethod = ReflectionHelper.method(7672504604783865338L, key);
            Object found;
            try {
                found = lookupMethod.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Environment current = (Environment) found;
            Object holder = ReflectionHelper.field(7657735095242774764L, key).get(this);
            Object[] sourceArgs = ReflectionHelper.args(sourceHigh, (char) sourceMid, (short) sourceLow);
            Method sourceMethod = ReflectionHelper.method(7650612354015645850L, key);
            Environment source;
            try {
                source = (Environment) sourceMethod.invoke(holder, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return current.equals(source);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Nullable
    public static ActionDataKey lookupResult(@NotNull Environment environment,
                                             @NotNull ActionContext actionContext2,
                                             long key) {
        try {
            long queryKey = key ^ 0x3d948dceb72aL;
            String marker = Marker.current();
            if (environment == null) {
                Object[] errorArgs = ReflectionHelper.args(5);
                Method errorMethod = ReflectionHelper.method(7488851566759905349L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object result = actionContext2;
            if (marker == null) {
                if (result == null) {
                    Object[] errorArgs = ReflectionHelper.args(6);
                    Method errorMethod = ReflectionHelper.method(7488851566759905349L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] queryArgs = ReflectionHelper.args(environment, queryKey);
                Method queryMethod = ReflectionHelper.method(7044319828211387077L, key);
                Object found;
                try {
                    found = queryMethod.invoke(actionContext2, queryArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] wrapArgs = ReflectionHelper.args(found);
                Method wrapMethod = ReflectionHelper.method(7029922663440782195L, key);
                Object wrapped;
                try {
                    wrapped = wrapMethod.invoke(null, wrapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] mapArgs = ReflectionHelper.args((Function<Handle, ActionDataKey>) handle -> {
                    try {
                        long handleKey = 43052625353391L;
                        Object[] handleArgs = ReflectionHelper.args(handleKey ^ 0x7dc38046e306L);
                        Method handleMethod = ReflectionHelper.method(-2606116253433172862L, handleKey);
                        try {
                            return (ActionDataKey) handleMethod.invoke(handle, handleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                });
                Method mapMethod = ReflectionHelper.method(7029985528959415946L, key);
                Object mapped;
                try {
                    mapped = mapMethod.invoke(wrapped, mapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] fallbackArgs = ReflectionHelper.args(null);
                Method fallbackMethod = ReflectionHelper.method(6974964389204195936L, key);
                try {
                    result = fallbackMethod.invoke(mapped, fallbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (ActionDataKey) result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public boolean isReady(long key) {
        try {
            long readyKey = key ^ 0x56a0cd64af17L;
            String marker = Marker.current();
            Object[] readyArgs = ReflectionHelper.args(readyKey);
            Method readyMethod = ReflectionHelper.method(-4227932889152071176L, key);
            boolean ready;
            try {
                ready = (Boolean) readyMethod.invoke(this, readyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key >= 0L && marker == null) {
                if (!ready) {
                    return false;
                }
                Object holder = ReflectionHelper.field(-4227847841371067913L, key).get(this);
                Object[] checkArgs = ReflectionHelper.noArgs();
                Method checkMethod = ReflectionHelper.method(-4233304551350789180L, key);
                try {
                    ready = (Boolean) checkMethod.invoke(holder, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return ready;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    void applyEvent(@NotNull EventOption eventOption, int keyHigh, char keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long checkKey = key ^ 0x198f6a0386b6L;
            long applyKey = key ^ 0x191574c5fff7L;
            String marker = Marker.current();
            if (eventOption == null) {
                Object[] errorArgs = ReflectionHelper.args(8);
                Method errorMethod = ReflectionHelper.method(-1533788112415521506L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object handleNode = marker;
            if (keyLow < 0) {
                if (marker == null) {
                    Object[] checkArgs = ReflectionHelper.args(checkKey);
                    Method checkMethod = ReflectionHelper.method(-1373014734202113959L, key);
                    boolean enabled;
                    try {
                        enabled = (Boolean) checkMethod.invoke(this, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!enabled) {
                        return;
                    }
                }
                handleNode = ReflectionHelper.field(-1376188005332778478L, key).get(null);
            }
            Object[] applyArgs = ReflectionHelper.args(handleNode, eventOption, applyKey);
            Method applyMethod = ReflectionHelper.method(-1390516014038732304L, key);
            try {
                applyMethod.invoke(this, applyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Formats an encrypted message template with the encrypted arguments for the given index and throws it
    private static void throwArgumentError(int n) {
        long key = 77777522064576L;
        String marker = Marker.current();
        String ex_fmt = decryptString(-40762770 - -(char) -5083, -40762770 - -(char) -7504, (int) key);
        int formatterArgsSize = 3;
        Object[] formatterArgs = new Object[formatterArgsSize];
        if (marker == null) {
            switch (n) {
                case 1: {
                    formatterArgs[0] = decryptString(-40762770 - -(char) -5085, -40762770 - -(char) -17395, (int) key);
                    break;
                }
                case 2: {
                    formatterArgs[0] = decryptString(-40762770 - -(char) -5086, -40762770 - -(char) -16605, (int) key);
                    break;
                }
                case 3: {
                    formatterArgs[0] = decryptString(-40762770 - -(char) -5079, 40762770 - (char) -2206, (int) key);
                    break;
                }
                case 4:
                case 5: {
                    formatterArgs[0] = decryptString(-40762770 - -(char) -5080, 40762770 - (char) -6633, (int) key);
                    break;
                }
                case 6:
                case 7: {
                    formatterArgs[0] = decryptString(-40762770 - -(char) -5081, 40762770 - (char) -27129, (int) key);
                    break;
                }
                case 8: {
                    formatterArgs[0] = decryptString(-40762770 - -(char) -5082, -40762770 - -(char) -28124, (int) key);
                    break;
                }
                default: {
                    formatterArgs[0] = decryptString(-40762770 - -(char) -5084, -40762770 - -(char) -16108, (int) key);
                    break;
                }
            }
        }
        formatterArgs[1] = decryptString(-40762770 - -(char) -5075, -40762770 - -(char) -30675, (int) key);
        if (marker == null) {
            switch (n) {
                case 4: {
                    formatterArgs[2] = decryptString(-40762770 - -(char) -5077, 40762770 - (char) -11465, (int) key);
                    break;
                }
                case 5:
                case 6: {
                    formatterArgs[2] = decryptString(-40762770 - -(char) -5078, -40762770 - -(char) -30645, (int) key);
                    break;
                }
                case 7: {
                    formatterArgs[2] = decryptString(-40762770 - -(char) -5071, 40762770 - (char) -28442, (int) key);
                    break;
                }
                case 8: {
                    formatterArgs[2] = decryptString(-40762770 - -(char) -5072, -40762770 - -(char) -31926, (int) key);
                    break;
                }
                default: {
                    formatterArgs[2] = decryptString(-40762770 - -(char) -5076, 40762770 - (char) -27784, (int) key);
                    break;
                }
            }
        }
        String ex_msg = String.format(ex_fmt, formatterArgs);
        throw new IllegalArgumentException(ex_msg);
    }

    private static String decryptString(int _clsHash, int _decryptKey, int _fldHash) {
        int arrIdx = (_clsHash ^ _fldHash ^ 0x1253) & 0xFFFF;
        if (decodedStrings[arrIdx] == null) {
            char[] chars = encodedStrings[arrIdx].toCharArray();
            int realKey;
            switch (chars[0] & 0xFF) {
                case 0: {
                    realKey = 68;
                    break;
                }
                case 1: {
                    realKey = 231;
                    break;
                }
                case 2: {
                    realKey = 27;
                    break;
                }
                case 3: {
                    realKey = 53;
                    break;
                }
                case 4: {
                    realKey = 193;
                    break;
                }
                case 5: {
                    realKey = 136;
                    break;
                }
                case 6: {
                    realKey = 33;
                    break;
                }
                case 7: {
                    realKey = 208;
                    break;
                }
                case 8: {
                    realKey = 79;
                    break;
                }
                case 9: {
                    realKey = 194;
                    break;
                }
                case 10: {
                    realKey = 211;
                    break;
                }
                case 11: {
                    realKey = 215;
                    break;
                }
                case 12: {
                    realKey = 187;
                    break;
                }
                case 13: {
                    realKey = 167;
                    break;
                }
                case 14: {
                    realKey = 240;
                    break;
                }
                case 15: {
                    realKey = 128;
                    break;
                }
                case 16: {
                    realKey = 183;
                    break;
                }
                case 17: {
                    realKey = 206;
                    break;
                }
                case 18: {
                    realKey = 97;
                    break;
                }
                case 19: {
                    realKey = 172;
                    break;
                }
                case 20: {
                    realKey = 142;
                    break;
                }
                case 21: {
                    realKey = 139;
                    break;
                }
                case 22: {
                    realKey = 217;
                    break;
                }
                case 23: {
                    realKey = 35;
                    break;
                }
                case 24: {
                    realKey = 170;
                    break;
                }
                case 25: {
                    realKey = 159;
                    break;
                }
                case 26: {
                    realKey = 157;
                    break;
                }
                case 27: {
                    realKey = 250;
                    break;
                }
                case 28: {
                    realKey = 6;
                    break;
                }
                case 29: {
                    realKey = 54;
                    break;
                }
                case 30: {
                    realKey = 132;
                    break;
                }
                case 31: {
                    realKey = 247;
                    break;
                }
                case 32: {
                    realKey = 189;
                    break;
                }
                case 33: {
                    realKey = 227;
                    break;
                }
                case 34: {
                    realKey = 116;
                    break;
                }
                case 35: {
                    realKey = 205;
                    break;
                }
                case 36: {
                    realKey = 204;
                    break;
                }
                case 37: {
                    realKey = 89;
                    break;
                }
                case 38: {
                    realKey = 70;
                    break;
                }
                case 39: {
                    realKey = 49;
                    break;
                }
                case 40: {
                    realKey = 236;
                    break;
                }
                case 41: {
                    realKey = 20;
                    break;
                }
                case 42: {
                    realKey = 109;
                    break;
                }
                case 43: {
                    realKey = 9;
                    break;
                }
                case 44: {
                    realKey = 198;
                    break;
                }
                case 45: {
                    realKey = 55;
                    break;
                }
                case 46: {
                    realKey = 252;
                    break;
                }
                case 47: {
                    realKey = 146;
                    break;
                }
                case 48: {
                    realKey = 243;
                    break;
                }
                case 49: {
                    realKey = 19;
                    break;
                }
                case 50: {
                    realKey = 34;
                    break;
                }
                case 51: {
                    realKey = 51;
                    break;
                }
                case 52: {
                    realKey = 22;
                    break;
                }
                case 53: {
                    realKey = 66;
                    break;
                }
                case 54: {
                    realKey = 104;
                    break;
                }
                case 55: {
                    realKey = 178;
                    break;
                }
                case 56: {
                    realKey = 24;
                    break;
                }
                case 57: {
                    realKey = 151;
                    break;
                }
                case 58: {
                    realKey = 0;
                    break;
                }
                case 59: {
                    realKey = 114;
                    break;
                }
                case 60: {
                    realKey = 188;
                    break;
                }
                case 61: {
                    realKey = 149;
                    break;
                }
                case 62: {
                    realKey = 249;
                    break;
                }
                case 63: {
                    realKey = 83;
                    break;
                }
                case 64: {
                    realKey = 38;
                    break;
                }
                case 65: {
                    realKey = 50;
                    break;
                }
                case 66: {
                    realKey = 158;
                    break;
                }
                case 67: {
                    realKey = 63;
                    break;
                }
                case 68: {
                    realKey = 78;
                    break;
                }
                case 69: {
                    realKey = 144;
                    break;
                }
                case 70: {
                    realKey = 175;
                    break;
                }
                case 71: {
                    realKey = 162;
                    break;
                }
                case 72: {
                    realKey = 251;
                    break;
                }
                case 73: {
                    realKey = 148;
                    break;
                }
                case 74: {
                    realKey = 253;
                    break;
                }
                case 75: {
                    realKey = 81;
                    break;
                }
                case 76: {
                    realKey = 181;
                    break;
                }
                case 77: {
                    realKey = 29;
                    break;
                }
                case 78: {
                    realKey = 101;
                    break;
                }
                case 79: {
                    realKey = 103;
                    break;
                }
                case 80: {
                    realKey = 47;
                    break;
                }
                case 81: {
                    realKey = 169;
                    break;
                }
                case 82: {
                    realKey = 71;
                    break;
                }
                case 83: {
                    realKey = 228;
                    break;
                }
                case 84: {
                    realKey = 92;
                    break;
                }
                case 85: {
                    realKey = 44;
                    break;
                }
                case 86: {
                    realKey = 154;
                    break;
                }
                case 87: {
                    realKey = 152;
                    break;
                }
                case 88: {
                    realKey = 207;
                    break;
                }
                case 89: {
                    realKey = 77;
                    break;
                }
                case 90: {
                    realKey = 39;
                    break;
                }
                case 91: {
                    realKey = 80;
                    break;
                }
                case 92: {
                    realKey = 59;
                    break;
                }
                case 93: {
                    realKey = 145;
                    break;
                }
                case 94: {
                    realKey = 184;
                    break;
                }
                case 95: {
                    realKey = 129;
                    break;
                }
                case 96: {
                    realKey = 118;
                    break;
                }
                case 97: {
                    realKey = 121;
                    break;
                }
                case 98: {
                    realKey = 45;
                    break;
                }
                case 99: {
                    realKey = 166;
                    break;
                }
                case 100: {
                    realKey = 130;
                    break;
                }
                case 101: {
                    realKey = 255;
                    break;
                }
                case 102: {
                    realKey = 96;
                    break;
                }
                case 103: {
                    realKey = 156;
                    break;
                }
                case 104: {
                    realKey = 131;
                    break;
                }
                case 105: {
                    realKey = 140;
                    break;
                }
                case 106: {
                    realKey = 165;
                    break;
                }
                case 107: {
                    realKey = 200;
                    break;
                }
                case 108: {
                    realKey = 224;
                    break;
                }
                case 109: {
                    realKey = 182;
                    break;
                }
                case 110: {
                    realKey = 91;
                    break;
                }
                case 111: {
                    realKey = 76;
                    break;
                }
                case 112: {
                    realKey = 46;
                    break;
                }
                case 113: {
                    realKey = 87;
                    break;
                }
                case 114: {
                    realKey = 147;
                    break;
                }
                case 115: {
                    realKey = 180;
                    break;
                }
                case 116: {
                    realKey = 155;
                    break;
                }
                case 117: {
                    realKey = 7;
                    break;
                }
                case 118: {
                    realKey = 94;
                    break;
                }
                case 119: {
                    realKey = 30;
                    break;
                }
                case 120: {
                    realKey = 69;
                    break;
                }
                case 121: {
                    realKey = 124;
                    break;
                }
                case 122: {
                    realKey = 244;
                    break;
                }
                case 123: {
                    realKey = 196;
                    break;
                }
                case 124: {
                    realKey = 41;
                    break;
                }
                case 125: {
                    realKey = 107;
                    break;
                }
                case 126: {
                    realKey = 5;
                    break;
                }
                case 127: {
                    realKey = 110;
                    break;
                }
                case 128: {
                    realKey = 238;
                    break;
                }
                case 129: {
                    realKey = 202;
                    break;
                }
                case 130: {
                    realKey = 122;
                    break;
                }
                case 131: {
                    realKey = 239;
                    break;
                }
                case 132: {
                    realKey = 82;
                    break;
                }
                case 133: {
                    realKey = 123;
                    break;
                }
                case 134: {
                    realKey = 127;
                    break;
                }
                case 135: {
                    realKey = 65;
                    break;
                }
                case 136: {
                    realKey = 225;
                    break;
                }
                case 137: {
                    realKey = 93;
                    break;
                }
                case 138: {
                    realKey = 102;
                    break;
                }
                case 139: {
                    realKey = 161;
                    break;
                }
                case 140: {
                    realKey = 72;
                    break;
                }
                case 141: {
                    realKey = 120;
                    break;
                }
                case 142: {
                    realKey = 254;
                    break;
                }
                case 143: {
                    realKey = 133;
                    break;
                }
                case 144: {
                    realKey = 190;
                    break;
                }
                case 145: {
                    realKey = 191;
                    break;
                }
                case 146: {
                    realKey = 23;
                    break;
                }
                case 147: {
                    realKey = 138;
                    break;
                }
                case 148: {
                    realKey = 37;
                    break;
                }
                case 149: {
                    realKey = 105;
                    break;
                }
                case 150: {
                    realKey = 112;
                    break;
                }
                case 151: {
                    realKey = 99;
                    break;
                }
                case 152: {
                    realKey = 62;
                    break;
                }
                case 153: {
                    realKey = 220;
                    break;
                }
                case 154: {
                    realKey = 95;
                    break;
                }
                case 155: {
                    realKey = 134;
                    break;
                }
                case 156: {
                    realKey = 1;
                    break;
                }
                case 157: {
                    realKey = 185;
                    break;
                }
                case 158: {
                    realKey = 12;
                    break;
                }
                case 159: {
                    realKey = 58;
                    break;
                }
                case 160: {
                    realKey = 84;
                    break;
                }
                case 161: {
                    realKey = 174;
                    break;
                }
                case 162: {
                    realKey = 57;
                    break;
                }
                case 163: {
                    realKey = 242;
                    break;
                }
                case 164: {
                    realKey = 226;
                    break;
                }
                case 165: {
                    realKey = 28;
                    break;
                }
                case 166: {
                    realKey = 73;
                    break;
                }
                case 167: {
                    realKey = 26;
                    break;
                }
                case 168: {
                    realKey = 64;
                    break;
                }
                case 169: {
                    realKey = 173;
                    break;
                }
                case 170: {
                    realKey = 199;
                    break;
                }
                case 171: {
                    realKey = 74;
                    break;
                }
                case 172: {
                    realKey = 201;
                    break;
                }
                case 173: {
                    realKey = 163;
                    break;
                }
                case 174: {
                    realKey = 111;
                    break;
                }
                case 175: {
                    realKey = 222;
                    break;
                }
                case 176: {
                    realKey = 237;
                    break;
                }
                case 177: {
                    realKey = 209;
                    break;
                }
                case 178: {
                    realKey = 115;
                    break;
                }
                case 179: {
                    realKey = 10;
                    break;
                }
                case 180: {
                    realKey = 125;
                    break;
                }
                case 181: {
                    realKey = 246;
                    break;
                }
                case 182: {
                    realKey = 143;
                    break;
                }
                case 183: {
                    realKey = 216;
                    break;
                }
                case 184: {
                    realKey = 141;
                    break;
                }
                case 185: {
                    realKey = 40;
                    break;
                }
                case 186: {
                    realKey = 248;
                    break;
                }
                case 187: {
                    realKey = 137;
                    break;
                }
                case 188: {
                    realKey = 150;
                    break;
                }
                case 189: {
                    realKey = 119;
                    break;
                }
                case 190: {
                    realKey = 25;
                    break;
                }
                case 191: {
                    realKey = 100;
                    break;
                }
                case 192: {
                    realKey = 233;
                    break;
                }
                case 193: {
                    realKey = 13;
                    break;
                }
                case 194: {
                    realKey = 17;
                    break;
                }
                case 195: {
                    realKey = 186;
                    break;
                }
                case 196: {
                    realKey = 15;
                    break;
                }
                case 197: {
                    realKey = 213;
                    break;
                }
                case 198: {
                    realKey = 43;
                    break;
                }
                case 199: {
                    realKey = 98;
                    break;
                }
                case 200: {
                    realKey = 14;
                    break;
                }
                case 201: {
                    realKey = 229;
                    break;
                }
                case 202: {
                    realKey = 135;
                    break;
                }
                case 203: {
                    realKey = 192;
                    break;
                }
                case 204: {
                    realKey = 232;
                    break;
                }
                case 205: {
                    realKey = 195;
                    break;
                }
                case 206: {
                    realKey = 177;
                    break;
                }
                case 207: {
                    realKey = 230;
                    break;
                }
                case 208: {
                    realKey = 31;
                    break;
                }
                case 209: {
                    realKey = 164;
                    break;
                }
                case 210: {
                    realKey = 18;
                    break;
                }
                case 211: {
                    realKey = 108;
                    break;
                }
                case 212: {
                    realKey = 168;
                    break;
                }
                case 213: {
                    realKey = 212;
                    break;
                }
                case 214: {
                    realKey = 16;
                    break;
                }
                case 215: {
                    realKey = 75;
                    break;
                }
                case 216: {
                    realKey = 153;
                    break;
                }
                case 217: {
                    realKey = 67;
                    break;
                }
                case 218: {
                    realKey = 88;
                    break;
                }
                case 219: {
                    realKey = 8;
                    break;
                }
                case 220: {
                    realKey = 86;
                    break;
                }
                case 221: {
                    realKey = 90;
                    break;
                }
                case 222: {
                    realKey = 219;
                    break;
                }
                case 223: {
                    realKey = 113;
                    break;
                }
                case 224: {
                    realKey = 3;
                    break;
                }
                case 225: {
                    realKey = 234;
                    break;
                }
                case 226: {
                    realKey = 197;
                    break;
                }
                case 227: {
                    realKey = 52;
                    break;
                }
                case 228: {
                    realKey = 21;
                    break;
                }
                case 229: {
                    realKey = 61;
                    break;
                }
                case 230: {
                    realKey = 214;
                    break;
                }
                case 231: {
                    realKey = 85;
                    break;
                }
                case 232: {
                    realKey = 235;
                    break;
                }
                case 233: {
                    realKey = 32;
                    break;
                }
                case 234: {
                    realKey = 106;
                    break;
                }
                case 235: {
                    realKey = 223;
                    break;
                }
                case 236: {
                    realKey = 56;
                    break;
                }
                case 237: {
                    realKey = 2;
                    break;
                }
                case 238: {
                    realKey = 176;
                    break;
                }
                case 239: {
                    realKey = 241;
                    break;
                }
                case 240: {
                    realKey = 60;
                    break;
                }
                case 241: {
                    realKey = 42;
                    break;
                }
                case 242: {
                    realKey = 179;
                    break;
                }
                case 243: {
                    realKey = 210;
                    break;
                }
                case 244: {
                    realKey = 171;
                    break;
                }
                case 245: {
                    realKey = 245;
                    break;
                }
                case 246: {
                    realKey = 4;
                    break;
                }
                case 247: {
                    realKey = 117;
                    break;
                }
                case 248: {
                    realKey = 221;
                    break;
                }
                case 249: {
                    realKey = 160;
                    break;
                }
                case 250: {
                    realKey = 48;
                    break;
                }
                case 251: {
                    realKey = 203;
                    break;
                }
                case 252: {
                    realKey = 36;
                    break;
                }
                case 253: {
                    realKey = 218;
                    break;
                }
                case 254: {
                    realKey = 11;
                    break;
                }
                default: {
                    realKey = 126;
                    break;
                }
            }
            int mixedKey = _decryptKey ^ _fldHash;
            int localKey = (mixedKey & 0xFF) - realKey;
            if (localKey < 0) {
                localKey += 256;
            }
            int remoteKey = ((mixedKey & 0xFFFF) >>> 8) - realKey;
            if (remoteKey < 0) {
                remoteKey += 256;
            }
            for (int i = 0; i < chars.length; i += 1) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ localKey);
                    localKey = chars[i] ^ (localKey >>> 3 | localKey << 5);
                    localKey &= 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ remoteKey);
                    remoteKey = chars[i] ^ (remoteKey >>> 3 | remoteKey << 5);
                    remoteKey &= 0xFF;
                }
            }
            decodedStrings[arrIdx] = new String(chars).intern();
        }
        return decodedStrings[arrIdx];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Unpacks the length-prefixed, XOR-masked string table read by decryptString
    static {
        String[] strings = new String[14];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '>';
        int offset = -1;
        int chunkKey = 1;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 77;
                        break;
                    case 1:
                        mask = 112;
                        break;
                    case 2:
                        mask = 51;
                        break;
                    case 3:
                        mask = 56;
                        break;
                    case 4:
                        mask = 123;
                        break;
                    case 5:
                        mask = 80;
                        break;
                    default:
                        mask = 85;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (chunkKey ^ mask));
                pos++;
            } while (pos < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                encodedStrings = strings;
                decodedStrings = new String[14];
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u0007';
            offset = -1;
            chunkKey = 34;
            lastBlock = true;
        }
    }
}
