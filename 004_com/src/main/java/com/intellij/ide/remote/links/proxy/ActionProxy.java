/*
 * Implements a listener whose callbacks open URLs in the browser, react to selections and rebuild
 * a display of environments, labels, link nodes and panels. Almost every step finds a field and a
 * method through ReflectionHelper by a numeric id and a long key, then invokes them. Each call
 * unwraps InvocationTargetException so the callee's own exception surfaces, and passes anything
 * thrown through rethrow unchecked. Keys travel either as one long or split into an int, a char
 * and a short, and each method derives its sub-keys from its key by XOR with fixed constants. Many
 * branches depend on whether AboutView.current() returns null, and a string table built in the
 * static initializer and decoded lazily per entry supplies exception text.
 */
package com.intellij.ide.remote.links.proxy;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.remote.ActionKind;
import com.intellij.ide.remote.Environment;
import com.intellij.ide.remote.PluginUrlProvider;
import com.intellij.ide.consent.RemoteFacade;
import com.intellij.ide.browser.ActionContext;
import com.intellij.ide.remote.links.ContextInfo;
import com.intellij.ide.remote.links.LinkPanel;
import com.intellij.ide.remote.proxy.AboutView;
import com.intellij.ide.remote.proxy.PluginLinkItem;
import com.intellij.ide.remote.proxy.PluginLinkListener;
import com.intellij.ide.remote.proxy.PluginLinkNode;
import com.intellij.ide.remote.proxy.ReflectiveSubscriptionHub;
import com.intellij.ide.remote.selection.SelectionEvent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.shared.status.LinkStatus;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class ActionProxy extends ReflectiveSubscriptionHub implements PluginLinkListener {
    /**
     * Assigned last in the static initializer, after the string table and cache exist.
     */
    private static final Logger LOG;
    @NotNull
    private final ActionKind owner;
    /**
     * Map from environment to link node as handed to the constructor; the same map object is
     * stored, so changes its creator makes stay visible here.
     */
    private final Map<Environment, PluginLinkNode> handlers;
    /**
     * Taken from the constructor's handler argument and assigned before the reflective calls.
     */
    private final ActionContext context;
    /**
     * Taken from the constructor's consent argument and assigned before the reflective calls.
     */
    private final RemoteFacade settings;
    /**
     * Shared application executor from AppExecutorUtil, fixed when the instance is created.
     */
    private final Executor executor = AppExecutorUtil.getAppExecutorService();
    /**
     * Encoded entries built by the static initializer, twelve slots; decryptString reads its input
     * from here.
     */
    private static final String[] decodedStrings10;
    /**
     * Decoded strings per slot, filled on first use by decryptString; a null slot means that entry
     * has not been decoded yet.
     */
    private static final String[] decodedCache;

    // Unpacks the encoded string table chunk by chunk; the second block uses another seed.
    static {
        // Room for twelve entries; count is the next free slot and keeps rising across both
        // blocks.
        String[] strings = new String[12];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Length of the first chunk only; every later chunk length is the character stored right
        // after the previous chunk.
        char chunkLength = '+';
        // Starts at -1 because the loop increments before reading, so the first chunk begins at 0
        // and each later increment steps over a length character.
        int offset = -1;
        int seed = 30;
        boolean secondBlock = false;
        while (true) {
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                // The mask cycles through seven values by position, and each character is XORed
                // with seed ^ mask; with seed 30 and mask 49 that value is 47.
                int mask = new int[] { 49, 35, 63, 85, 86, 78, 122 }[index % 7];
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal entries share one canonical String instance.
            strings[count++] = new String(chars).intern();
            // Move past the chunk; if data remains, the character there is the next chunk's length
            // and the loop reads again.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // Reaching the end of the second block means the table is complete.
            if (secondBlock) {
                break;
            }
            // Switch to the second block: new data, a first chunk length of 16, seed 93 and the
            // offset reset to -1.
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\u0010';
            offset = -1;
            seed = 93;
            secondBlock = true;
        }
        // The table and an empty cache of the same size are published before LOG is created.
        decodedStrings10 = strings;
        decodedCache = new String[12];
        LOG = Logger.getInstance(ActionProxy.class);
    }

    /**
     * The handlers map arrives as a raw Map and is stored in the typed field unchecked;
     * IllegalAccessException is declared because the field read in the super call cannot sit
     * inside a try.
     */
    ActionProxy(@NotNull final ActionKind owner, @NotNull final RemoteFacade consent, @NotNull final ActionContext handler, @NotNull final Map handlers, final long key)
            throws IllegalAccessException {
        // The key is XORed with a constant and split: its upper 32 bits as an int, bits 16 to 31
        // as a char and bits 0 to 15 as a short. For example, a derived value of 0x1_0002_0003
        // gives 1, 2 and 3.
        super((int) ((key ^ 0x14f8e9f6ae3aL) >>> 32), (com.intellij.ide.browser.Environment) ReflectionHelper.field(285261749085671493L, key).get(null),
                (char) ((key ^ 0x14f8e9f6ae3aL) << 32 >>> 48), (short) ((key ^ 0x14f8e9f6ae3aL) << 48 >>> 48));
        final long firstKey = key ^ 0xf7db582ab21L;
        final long secondKey = key ^ 0x82561e73f17L;
        // The fields are assigned before the two reflective calls, so the invoked methods see them
        // already set.
        this.owner = owner;
        this.handlers = handlers;
        this.context = handler;
        this.settings = consent;
        try {
            // First of two calls on this, made in this order, each with arguments built from its
            // own sub-key.
            Object[] firstArguments = ReflectionHelper.args(firstKey);
            Method firstMethod = ReflectionHelper.method(163837297433756510L, key);
            try {
                firstMethod.invoke(this, firstArguments);
            } catch (InvocationTargetException e) {
                // Unwrapping lets the callee's exception propagate instead of the reflective
                // wrapper; the outer catch passes it on unchecked.
                throw e.getTargetException();
            }
            Object[] secondArguments = ReflectionHelper.args(secondKey);
            Method secondMethod = ReflectionHelper.method(164030109236117110L, key);
            try {
                secondMethod.invoke(this, secondArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // rethrow already throws the original, so the throw here only tells the compiler the
            // path ends.
            throw rethrow(t);
        }
    }

    @Override
    public void refreshState(final long key) {
        try {
            // The derived key is split into int, char and short parts, which are passed with a
            // null in the third position to a method on an object held in a field of this.
            final long derived = key ^ 0x5eea7ca12c94L;
            final int high = (int) (derived >>> 32);
            final int middle = (int) (derived << 32 >>> 48);
            final int low = (int) (derived << 48 >>> 48);
            Object target = ReflectionHelper.field(-4454960655294582794L, key).get(this);
            Object[] arguments = ReflectionHelper.args(high, (char) middle, null, (short) low);
            Method method = ReflectionHelper.method(-4375103807986095955L, key);
            try {
                method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void initialize(final long key) {
        try {
            // The arguments are a field of this, true, a derived key and null; the method is
            // static, which is why invoke gets a null target.
            Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(-2786109472428051313L, key).get(this), true,
                    key ^ 0x1c468ff69ee2L, null);
            Method method = ReflectionHelper.method(-2866729306385249021L, key);
            try {
                method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void handleSelection(final long key) {
        try {
            final long checkKey = key ^ 0x5c0e7d7f7800L;
            final long shareKey = key ^ 0x5dbff982959L;
            final long applyKey = key ^ 0x517e658380c4L;
            // Read once; the rest of the method branches on whether it is null.
            final String flag = AboutView.current();
            // The handler comes from a field of this, read by id, not from the constructor
            // argument directly.
            ActionContext handler = (ActionContext) ReflectionHelper.field(-8510889101990550657L, key).get(this);
            // The readiness check runs only when the flag is null, and a false result ends the
            // call before anything is applied.
            if (flag == null) {
                Object[] checkArguments = ReflectionHelper.args(checkKey);
                Method checkMethod = ReflectionHelper.method(-8511551428217045295L, key);
                boolean ready;
                try {
                    // The result is unboxed, so the invoked method must return a non-null Boolean.
                    ready = (Boolean) checkMethod.invoke(handler, checkArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!ready) {
                    return;
                }
                // After a true check, a method on another field of this runs before the apply
                // step.
                Object shared = ReflectionHelper.field(-8508183626947140554L, key).get(this);
                Object[] shareArguments = ReflectionHelper.args(shareKey);
                Method shareMethod = ReflectionHelper.method(-8608181221609891406L, key);
                try {
                    shareMethod.invoke(shared, shareArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The handler field is read again after that call, so apply acts on its current
                // value rather than the one read earlier.
                handler = (ActionContext) ReflectionHelper.field(-8510889101990550657L, key).get(this);
            }
            // The apply step runs in both flag states: directly when the flag is set, and only
            // after a true check when it is null.
            Object[] applyArguments = ReflectionHelper.args(applyKey);
            Method applyMethod = ReflectionHelper.method(-8509805827008030555L, key);
            try {
                applyMethod.invoke(handler, applyArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void openHelpPage(final int high, final char middle, final short low) {
        try {
            // The long is rebuilt from its parts: high fills bits 32 and up, middle bits 16 to 31,
            // and low bits 0 to 15. The <<48>>>48 on low clears sign extension, so a short of
            // -32768 contributes 0x8000; middle is a char and never sign-extends.
            final long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
            Object target = ReflectionHelper.field(-2242216926940250184L, key).get(this);
            // The Runnable is handed to a method on a field of this; inside, it uses its own fixed
            // key and ignores this call's key.
            Object[] arguments = ReflectionHelper.args((Runnable) () -> {
                try {
                    final long lambdaKey = 92195684600593L;
                    final long urlKey = lambdaKey ^ 0x37fbdb683bb5L;
                    // Any Exception in this block, including an unwrapped callee exception, is
                    // logged through a Logger read from a static field; an Error escapes that
                    // catch and reaches rethrow.
                    try {
                        Object[] urlArguments = ReflectionHelper.args(urlKey);
                        Method urlMethod = ReflectionHelper.method(-3943385575234769727L, lambdaKey);
                        String url;
                        try {
                            // A static method supplies the URL string, which BrowserUtil.browse
                            // then opens.
                            url = (String) urlMethod.invoke(null, urlArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        BrowserUtil.browse(url);
                    } catch (Exception e) {
                        ((Logger) ReflectionHelper.field(-4022960953292240581L, lambdaKey).get(null)).error(e);
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method method = ReflectionHelper.method(-2188568400264182318L, key);
            try {
                method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void resolveDescriptor(final long key) {
        try {
            // The derived key is split into int, char and short parts for the environment lookup.
            final long derived = key ^ 0x11e5daf2669bL;
            final int high = (int) (derived >>> 32);
            final int middle = (int) (derived << 32 >>> 48);
            final int low = (int) (derived << 48 >>> 48);
            Object source = ReflectionHelper.field(-6240730884884724744L, key).get(this);
            Object[] arguments = ReflectionHelper.args(high, (char) middle, (short) low);
            Method method = ReflectionHelper.method(-6321569623077121293L, key);
            Environment environment;
            try {
                // The environment comes from a method on a field of this.
                environment = (Environment) method.invoke(source, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object result = environment;
            // With a positive key, a null environment ends the call quietly; otherwise a method on
            // another field decides whether the environment resolves.
            if (key > 0L) {
                if (result == null) {
                    return;
                }
                Object resolver = ReflectionHelper.field(-6240803762041141391L, key).get(this);
                Object[] resolveArguments = ReflectionHelper.args(environment);
                Method resolveMethod = ReflectionHelper.method(-6061928244389585858L, key);
                try {
                    result = resolveMethod.invoke(resolver, resolveArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The result is unboxed as a Boolean, and true returns normally.
            boolean resolved = (Boolean) result;
            if (resolved) {
                return;
            }
            // A false result throws IllegalStateException with a message decoded from the string
            // table through decryptString.
            throw new IllegalStateException(decryptString(570023430 - (char) -32108, 570023430 - (char) -31109, (int) key));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void updateDisplay(final long key) {
        try {
            // All sub-keys are derived up front. updateKey and contextUpdateKey use the same
            // constant, and so do selectionKey and panelKey, so each pair holds equal values.
            final long firstLabelKey = key ^ 0x537cee1e36a6L;
            final long updateKey = key ^ 0x2d4fb0642f1eL;
            final long secondLabelKey = key ^ 0x1fc07b224f81L;
            final long factoryKey = key ^ 0x490c8b1f6fdL;
            final long environmentKey = key ^ 0x16bd0e97f2adL;
            // Split into int, char and short for the preferred-environment lookup; matchKey is
            // split the same way further down.
            final int environmentHigh = (int) (environmentKey >>> 32);
            final int environmentMiddle = (int) (environmentKey << 32 >>> 48);
            final int environmentLow = (int) (environmentKey << 48 >>> 48);
            final long statusKey = key ^ 0x61f955f0a512L;
            final long selectionKey = key ^ 0x20da0140c45eL;
            final long currentKey = key ^ 0x726dadc7210dL;
            final long matchKey = key ^ 0x3038c591c287L;
            final int matchHigh = (int) (matchKey >>> 32);
            final int matchMiddle = (int) (matchKey << 32 >>> 48);
            final int matchLow = (int) (matchKey << 48 >>> 48);
            final long contextKey = key ^ 0x64b5eb36650fL;
            final long nodeKey = key ^ 0x5888b7638fc4L;
            final long contextUpdateKey = key ^ 0x2d4fb0642f1eL;
            final long panelKey = key ^ 0x20da0140c45eL;
            final long registerKey = key ^ 0x6bc785bd2e7eL;
            // Read once and copied into currentFlag; most later steps take a different path when
            // it is non-null.
            final String flag = AboutView.current();

            // First label: a value is read from a field of this and formatted by a static method.
            // The text goes, paired with a static label field, to an update method on this.
            Object firstLabel = ReflectionHelper.field(4329214999996293741L, key).get(null);
            Object firstUniverse = ReflectionHelper.field(4421862407133974663L, key).get(this);
            Object[] firstArguments = ReflectionHelper.args(firstLabelKey);
            Method firstMethod = ReflectionHelper.method(4334024854830175027L, key);
            Object firstValue;
            try {
                firstValue = firstMethod.invoke(firstUniverse, firstArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstFormatArguments = ReflectionHelper.args(firstValue);
            Method firstFormatMethod = ReflectionHelper.method(4331136244244151943L, key);
            Object firstText;
            try {
                firstText = firstFormatMethod.invoke(null, firstFormatArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstUpdateArguments = ReflectionHelper.args(firstLabel, firstText, updateKey);
            // This method id is also used for the second label, the placeholder, the environment
            // list and the chosen environment, each time with a static field first and updateKey
            // last.
            Method firstUpdateMethod = ReflectionHelper.method(4349018564793688345L, key);
            try {
                firstUpdateMethod.invoke(this, firstUpdateArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The second label repeats the same three steps with a different static field and
            // getter, reading the field of this again rather than reusing the first read.
            Object secondLabel = ReflectionHelper.field(4330819140538086847L, key).get(null);
            Object secondUniverse = ReflectionHelper.field(4421862407133974663L, key).get(this);
            Object[] secondArguments = ReflectionHelper.args(secondLabelKey);
            Method secondMethod = ReflectionHelper.method(4343028643565997263L, key);
            Object secondValue;
            try {
                secondValue = secondMethod.invoke(secondUniverse, secondArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondFormatArguments = ReflectionHelper.args(secondValue);
            // Same formatting method as for the first label.
            Method secondFormatMethod = ReflectionHelper.method(4331136244244151943L, key);
            Object secondText;
            try {
                secondText = secondFormatMethod.invoke(null, secondFormatArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondUpdateArguments = ReflectionHelper.args(secondLabel, secondText, updateKey);
            Method secondUpdateMethod = ReflectionHelper.method(4349018564793688345L, key);
            try {
                secondUpdateMethod.invoke(this, secondUpdateArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Registers a factory on this under two static fields. Given an environment, it looks
            // up a node through a field of this; when the flag is null and the node is a
            // PluginLinkItem, it calls a method on that item before returning it.
            Object[] factoryArguments = ReflectionHelper.args(ReflectionHelper.field(4418859791948773987L, key).get(null),
                    ReflectionHelper.field(4418736801286933257L, key).get(null), factoryKey,
                    (Function<Environment, PluginLinkNode>) environment -> {
                        try {
                            // The lambda derives its keys from its own fixed constant, not from
                            // the enclosing key.
                            final long nodeLambdaKey = 23337203609516L;
                            final long itemKey = nodeLambdaKey ^ 0x2050a51745b6L;
                            final String lambdaFlag = AboutView.current();
                            Object nodeLookup = ReflectionHelper.field(3212332348840362625L, nodeLambdaKey).get(this);
                            Object[] lookupArguments = ReflectionHelper.args(environment);
                            Method lookupMethod = ReflectionHelper.method(3373000213808085321L, nodeLambdaKey);
                            Object lookupValue;
                            try {
                                lookupValue = lookupMethod.invoke(nodeLookup, lookupArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            PluginLinkNode createdNode = (PluginLinkNode) lookupValue;
                            // A non-null flag returns the node as looked up and skips the item
                            // call.
                            if (lambdaFlag != null) {
                                return createdNode;
                            }
                            // A node that is not a PluginLinkItem is returned unchanged, and a
                            // null lookup result fails instanceof and comes back as null.
                            if (createdNode instanceof PluginLinkItem) {
                                PluginLinkItem createdItem = (PluginLinkItem) createdNode;
                                Object[] itemArguments = ReflectionHelper.args(itemKey);
                                Method itemMethod = ReflectionHelper.method(3212825273472844542L, nodeLambdaKey);
                                try {
                                    itemMethod.invoke(createdItem, itemArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            return createdNode;
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    });
            Method factoryMethod = ReflectionHelper.method(4393687448004127762L, key);
            try {
                factoryMethod.invoke(this, factoryArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            final String currentFlag = flag;
            Object environments = ReflectionHelper.field(4418733873513797582L, key).get(this);
            Object[] preferredArguments = ReflectionHelper.args(environmentHigh, (char) environmentMiddle, (short) environmentLow);
            Method preferredMethod = ReflectionHelper.method(4355898601532229317L, key);
            Environment preferredEnvironment;
            try {
                // The preferred environment comes from a method on a field of this; a null result
                // with a null flag leads to the placeholder path.
                preferredEnvironment = (Environment) preferredMethod.invoke(environments, preferredArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object descriptorSource = null;
            boolean fetchDescriptors = true;
            // Placeholder case: no flag and no preferred environment. In that case the status and
            // selection consumers are not registered.
            boolean showPlaceholder = currentFlag == null && preferredEnvironment == null;
            if (!showPlaceholder) {
                Object linkSource = preferredEnvironment;
                // With a null flag, the preferred environment is mapped to its item through a
                // registry field; otherwise it is cast to the item directly.
                if (currentFlag == null) {
                    Object registry = ReflectionHelper.field(4418648421233611591L, key).get(this);
                    Object[] linkArguments = ReflectionHelper.args(preferredEnvironment);
                    Method linkMethod = ReflectionHelper.method(4542165827792726159L, key);
                    try {
                        linkSource = linkMethod.invoke(registry, linkArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                PluginLinkItem item = (PluginLinkItem) linkSource;
                // Registers a status consumer on the item under two static fields; for each pair
                // it computes availability and reports it to this.
                Object[] statusArguments = ReflectionHelper.args(ReflectionHelper.field(4325070629996954240L, key).get(null),
                        ReflectionHelper.field(4328004686937976853L, key).get(null), statusKey, (Consumer<Pair>) pair -> {
                            try {
                                final long statusLambdaKey = 53283915405983L;
                                final long readyKey = statusLambdaKey ^ 0x52a2da86a98eL;
                                final long fallbackKey = statusLambdaKey ^ 0x5d0a0409a43cL;
                                final int fallbackHigh = (int) (fallbackKey >>> 32);
                                final int fallbackMiddle = (int) (fallbackKey << 32 >>> 48);
                                final int fallbackLow = (int) (fallbackKey << 48 >>> 48);
                                final long reportKey = statusLambdaKey ^ 0x46139ade8bebL;
                                final String lambdaFlag = AboutView.current();
                                // Pair.first is cast to the target and Pair.second to the status,
                                // so a value of another type makes the cast throw.
                                LinkTarget target = (LinkTarget) pair.first;
                                LinkStatus status = (LinkStatus) pair.second;
                                AboutView view = (AboutView) ReflectionHelper.field(-7423496448274967319L, statusLambdaKey).get(null);
                                // ready stays false when the flag is set, because the readiness
                                // call is skipped.
                                boolean ready = false;
                                if (lambdaFlag == null) {
                                    Object[] readyArguments = ReflectionHelper.args(readyKey);
                                    Method readyMethod = ReflectionHelper.method(-7426766601396552978L, statusLambdaKey);
                                    try {
                                        ready = (Boolean) readyMethod.invoke(target, readyArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                boolean available;
                                // A ready target counts as available only with a non-null status.
                                // Otherwise it counts as available when the fallback result (or
                                // the target itself when the flag is set) is non-null, or when the
                                // status is. For example, not ready, fallback null and status null
                                // gives false.
                                if (ready) {
                                    available = status != null;
                                } else {
                                    Object resolved = target;
                                    if (lambdaFlag == null) {
                                        Object[] resolveArguments = ReflectionHelper.args(fallbackHigh, (char) fallbackMiddle, (short) fallbackLow);
                                        Method resolveMethod = ReflectionHelper.method(-7426684430303582626L, statusLambdaKey);
                                        try {
                                            resolved = resolveMethod.invoke(target, resolveArguments);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    available = resolved != null || status != null;
                                }
                                // The report goes to this with a view from a static field, the
                                // boxed availability and a derived key.
                                Object[] reportArguments = ReflectionHelper.args(view, Boolean.valueOf(available), reportKey);
                                Method reportMethod = ReflectionHelper.method(-7444527099951331860L, statusLambdaKey);
                                try {
                                    reportMethod.invoke(this, reportArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                Method statusMethod = ReflectionHelper.method(4391101569393921552L, key);
                try {
                    statusMethod.invoke(item, statusArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Registers a selection consumer on the same item; it forwards each event to a
                // method on this, together with a static field and a derived key.
                Object[] selectionArguments = ReflectionHelper.args(ReflectionHelper.field(4327950540993286907L, key).get(null),
                        (Consumer<SelectionEvent>) event -> {
                            try {
                                final long selectionLambdaKey = 75425463570347L;
                                Object[] eventArguments = ReflectionHelper.args(ReflectionHelper.field(-8228384771277266118L,
                                        selectionLambdaKey).get(null), event, selectionLambdaKey ^ 0x32fce1f19edfL);
                                Method eventMethod = ReflectionHelper.method(-8242767210472353576L, selectionLambdaKey);
                                try {
                                    eventMethod.invoke(this, eventArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        }, selectionKey);
                Method selectionMethod = ReflectionHelper.method(4327130190427964124L, key);
                try {
                    selectionMethod.invoke(item, selectionArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // descriptorSource now holds the flag. With a positive key the placeholder shows
                // only if that value is non-null; a key of zero or below skips the descriptor
                // fetch.
                descriptorSource = currentFlag;
                if (key <= 0L) {
                    fetchDescriptors = false;
                } else {
                    showPlaceholder = descriptorSource != null;
                }
            }
            // The placeholder update stores true under a static field.
            if (showPlaceholder) {
                Object[] placeholderArguments = ReflectionHelper.args(ReflectionHelper.field(4327706439650439196L, key).get(null),
                        Boolean.valueOf(true), updateKey);
                Method placeholderMethod = ReflectionHelper.method(4349018564793688345L, key);
                try {
                    placeholderMethod.invoke(this, placeholderArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Replaces descriptorSource with the registry's no-argument result; with a positive
            // key this fetch always runs.
            if (fetchDescriptors) {
                Object registry = ReflectionHelper.field(4418648421233611591L, key).get(this);
                Object[] fetchArguments = ReflectionHelper.noArgs();
                Method fetchMethod = ReflectionHelper.method(4595398968174037921L, key);
                try {
                    descriptorSource = fetchMethod.invoke(registry, fetchArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // A static method turns the descriptor source into the environment list, which is
            // stored through the update method and reused for the choice below.
            Object[] listArguments = ReflectionHelper.args(descriptorSource);
            Method listMethod = ReflectionHelper.method(4419015394315481539L, key);
            List list;
            try {
                list = (List) listMethod.invoke(null, listArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            List environmentList = list;
            Object[] listUpdateArguments = ReflectionHelper.args(ReflectionHelper.field(4418882814670025964L, key).get(null),
                    environmentList, updateKey);
            Method listUpdateMethod = ReflectionHelper.method(4349018564793688345L, key);
            try {
                listUpdateMethod.invoke(this, listUpdateArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The current selection is read from the same field of this that supplied the
            // preferred environment.
            Object currentSource = ReflectionHelper.field(4418733873513797582L, key).get(this);
            Object[] currentArguments = ReflectionHelper.args(currentKey);
            Method currentMethod = ReflectionHelper.method(4356281382396205408L, key);
            Environment selectedEnvironment;
            try {
                selectedEnvironment = (Environment) currentMethod.invoke(currentSource, currentArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Labelled blocks choose what gets stored. Breaking out of check runs the containment
            // test and then stores; breaking out of store stores without the test; breaking out of
            // skipStore stores nothing.
            skipStore:
            {
                store:
                {
                    check:
                    {
                        // With a null flag and a positive key, an existing selection goes on to
                        // the containment test; if there is none, the preferred environment is
                        // tried next.
                        Environment candidate = selectedEnvironment;
                        if (key > 0L && currentFlag == null) {
                            if (candidate != null) {
                                break check;
                            }
                            candidate = preferredEnvironment;
                        }
                        // fromList marks the case where neither a selection nor a preferred
                        // environment exists, so the first list entry is used.
                        boolean fromList = false;
                        if (currentFlag == null) {
                            if (candidate == null) {
                                fromList = true;
                            } else {
                                candidate = preferredEnvironment;
                            }
                        }
                        // When a preferred environment is present it is stored directly, without
                        // the containment test.
                        if (!fromList) {
                            selectedEnvironment = candidate;
                            if (key < 0L) {
                                break skipStore;
                            }
                            if (currentFlag == null) {
                                break store;
                            }
                        }
                        // Takes index 0 of the list, but an empty list stores the still-null
                        // selection. For example, no selection, no preferred environment and a
                        // list of two environments stores the first one.
                        if (key > 0L) {
                            Object first = environmentList;
                            if (currentFlag == null) {
                                Object[] emptyArguments = ReflectionHelper.noArgs();
                                Method emptyMethod = ReflectionHelper.method(4609063010161575178L, key);
                                boolean empty;
                                try {
                                    empty = (Boolean) emptyMethod.invoke(first, emptyArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (empty) {
                                    break store;
                                }
                                Object[] getArguments = ReflectionHelper.args(0);
                                Method getMethod = ReflectionHelper.method(4344986726346713143L, key);
                                try {
                                    first = getMethod.invoke(environmentList, getArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            selectedEnvironment = (Environment) first;
                        }
                        // With a non-negative key and a null flag, a choice made from the list is
                        // stored without the test; a negative key reaching here stores nothing.
                        if (key >= 0L) {
                            if (currentFlag != null) {
                                break check;
                            }
                            break store;
                        }
                        break skipStore;
                    }
                    // An environment that is no longer offered falls back to the default one.
                    Object[] containsArguments = ReflectionHelper.args(selectedEnvironment);
                    Method containsMethod = ReflectionHelper.method(4350654343709634615L, key);
                    boolean contained;
                    try {
                        // Membership in the environment list is tested with a method found by id.
                        contained = (Boolean) containsMethod.invoke(environmentList, containsArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With the flag set, a listed environment is replaced by the environment in a
                    // static field. With a null flag, an unlisted one is replaced by that same
                    // value only when the static match check, given matchKey's parts, returns
                    // true; otherwise it is kept.
                    if (currentFlag != null) {
                        if (contained) {
                            selectedEnvironment = (Environment) ReflectionHelper.field(4357007560962489506L, key).get(null);
                        }
                    } else if (!contained) {
                        Object[] matchArguments = ReflectionHelper.args(selectedEnvironment, matchHigh, (char) matchMiddle,
                                (short) matchLow);
                        Method matchMethod = ReflectionHelper.method(4419130963165477536L, key);
                        boolean matches;
                        try {
                            matches = (Boolean) matchMethod.invoke(null, matchArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (matches) {
                            selectedEnvironment = (Environment) ReflectionHelper.field(4357007560962489506L, key).get(null);
                        }
                    }
                }
                // Stores the chosen environment, possibly null, under a static field through the
                // shared update method.
                Object[] storeArguments = ReflectionHelper.args(ReflectionHelper.field(4418736801286933257L, key).get(null),
                        selectedEnvironment, updateKey);
                Method storeMethod = ReflectionHelper.method(4349018564793688345L, key);
                try {
                    storeMethod.invoke(this, storeArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Context info read through the environments field; it is later passed to the node's
            // item.
            Object contexts = ReflectionHelper.field(4418733873513797582L, key).get(this);
            Object[] contextArguments = ReflectionHelper.args(contextKey);
            Method contextMethod = ReflectionHelper.method(4419044973188539454L, key);
            ContextInfo contextInfo;
            try {
                contextInfo = (ContextInfo) contextMethod.invoke(contexts, contextArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ContextInfo currentContext = contextInfo;
            // The node is looked up through a method on this, using the same static field the
            // factory was registered under.
            Object[] nodeArguments = ReflectionHelper.args(ReflectionHelper.field(4418859791948773987L, key).get(null), nodeKey);
            Method nodeMethod = ReflectionHelper.method(4333900574301010853L, key);
            Object nodeValue;
            try {
                nodeValue = nodeMethod.invoke(this, nodeArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            PluginLinkNode pluginLinkNode = (PluginLinkNode) nodeValue;
            // A non-null flag ends the method here, skipping the context hand-off, the panel setup
            // and the final registration.
            if (currentFlag != null) {
                return;
            }
            // With a non-negative key, a PluginLinkItem node receives the context under a static
            // field; the panel consumer is registered whether or not the node is an item.
            if (key >= 0L) {
                if (pluginLinkNode instanceof PluginLinkItem) {
                    PluginLinkItem linkItem = (PluginLinkItem) pluginLinkNode;
                    Object[] itemArguments = ReflectionHelper.args(ReflectionHelper.field(4394415062740972154L, key).get(null),
                            currentContext, contextUpdateKey);
                    Method itemMethod = ReflectionHelper.method(4324161483575995465L, key);
                    try {
                        itemMethod.invoke(linkItem, itemArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Registers a panel consumer. It configures the panel with a static field and a
                // supplier of an Environment, then attaches the panel to every node in a map field
                // of this.
                Object[] panelArguments = ReflectionHelper.args(ReflectionHelper.field(4326908609714064414L, key).get(null),
                        (Consumer<LinkPanel>) panel -> {
                            try {
                                final long panelLambdaKey = 108372246019096L;
                                // The setup arguments are a derived key, a static field and a
                                // supplier that reads a static Environment field again on each
                                // call.
                                Object[] setupArguments = ReflectionHelper.args(panelLambdaKey ^ 0x12bd4d1b4ab3L,
                                        ReflectionHelper.field(4512298976354265587L, panelLambdaKey).get(null),
                                        (Supplier<com.intellij.ide.browser.Environment>) () -> {
                                            try {
                                                return (com.intellij.ide.browser.Environment) ReflectionHelper.field(5880131709638951466L, 83156812976914L)
                                                        .get(null);
                                            } catch (Throwable t) {
                                                throw rethrow(t);
                                            }
                                        });
                                Method setupMethod = ReflectionHelper.method(4503280836952320453L, panelLambdaKey);
                                try {
                                    setupMethod.invoke(panel, setupArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Values of the map held in a field of this; forEach visits each
                                // node once, and an empty map attaches nothing.
                                Object handlerMap = ReflectionHelper.field(4548645422974980405L, panelLambdaKey).get(this);
                                Object[] valuesArguments = ReflectionHelper.noArgs();
                                Method valuesMethod = ReflectionHelper.method(4429421990846090375L, panelLambdaKey);
                                Collection linkNodes;
                                try {
                                    linkNodes = (Collection) valuesMethod.invoke(handlerMap, valuesArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                linkNodes.forEach((Consumer<PluginLinkNode>) linkNode -> {
                                    try {
                                        final long attachKey = 93596092659592L;
                                        // Each node receives a static field, the panel and a
                                        // derived key; a failure is rethrown and stops the
                                        // remaining iterations.
                                        Object[] attachArguments = ReflectionHelper.args(ReflectionHelper.field(-725560582212696580L,
                                                attachKey).get(null), panel, attachKey ^ 0x2345b3dde6fcL);
                                        Method attachMethod = ReflectionHelper.method(-729424812237068885L, attachKey);
                                        try {
                                            attachMethod.invoke(linkNode, attachArguments);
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
                        }, panelKey);
                Method panelMethod = ReflectionHelper.method(4333176777701767452L, key);
                try {
                    panelMethod.invoke(this, panelArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The final static call gets this, a derived key and the field of this both labels
            // were read from; it runs for any key but not when the flag is set.
            Object[] registerArguments = ReflectionHelper.args(this, registerKey,
                    ReflectionHelper.field(4421862407133974663L, key).get(this));
            Method registerMethod = ReflectionHelper.method(4421952833356729238L, key);
            try {
                registerMethod.invoke(null, registerArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns true when any descriptor in a list from a static method has a product code that a
     * static comparison accepts against a code read from the environment.
     */
    private static boolean hasMatchingPlugin(@NotNull final Environment environment, final int high, final char middle, final short low) {
        try {
            // Rebuilds one long from the int, char and short parts, the same way openHelpPage
            // does.
            final long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
            final long pluginsKey = key ^ 0x3a636d803f10L;
            Object[] arguments = ReflectionHelper.args(pluginsKey);
            Method method = ReflectionHelper.method(-76458833045654751L, key);
            List plugins;
            try {
                plugins = (List) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // ContainerUtil.exists stops at the first match and returns false for an empty list.
            return ContainerUtil.exists(plugins, given -> {
                try {
                    final long codeKey = 61428873286178L;
                    final long derived = codeKey ^ 0x4e55a12a31cL;
                    final int codeHigh = (int) (derived >>> 32);
                    final int codeMiddle = (int) (derived << 32 >>> 48);
                    final int codeLow = (int) (derived << 48 >>> 48);
                    final IdeaPluginDescriptor ideaPluginDescriptor = (IdeaPluginDescriptor) given;
                    // The product code is passed to the comparison as returned, without a null
                    // check here.
                    final String productCode = ideaPluginDescriptor.getProductCode();
                    Object[] codeArguments = ReflectionHelper.args(codeHigh, (char) codeMiddle, (short) codeLow);
                    Method codeMethod = ReflectionHelper.method(-3218173910144409161L, codeKey);
                    Object environmentCode;
                    try {
                        // The environment's code is fetched again for each descriptor, not once
                        // per call.
                        environmentCode = codeMethod.invoke(environment, codeArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] compareArguments = ReflectionHelper.args(productCode, environmentCode);
                    Method compareMethod = ReflectionHelper.method(-3200125712749152950L, codeKey);
                    try {
                        return (Boolean) compareMethod.invoke(null, compareArguments);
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

    @Override
    public void browseUrl(final long key) {
        try {
            // The derived key is split into int, char and short parts for the provider lookup.
            final long derived = key ^ 0x72e10caf627bL;
            final int high = (int) (derived >>> 32);
            final int middle = (int) (derived << 32 >>> 48);
            final int low = (int) (derived << 48 >>> 48);
            final long environmentKey = key ^ 0x4fb1b534a059L;
            final long sameKey = key ^ 0x3b2cb4655c6eL;
            final long urlKey = key ^ 0x2501d7c6f392L;
            Object source = ReflectionHelper.field(1354763363982691221L, key).get(this);
            Object[] arguments = ReflectionHelper.args(high, (char) middle, (short) low);
            Method method = ReflectionHelper.method(1185321060091971571L, key);
            PluginUrlProvider provider;
            try {
                // The URL provider comes from a method on a field of this.
                provider = (PluginUrlProvider) method.invoke(source, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final PluginUrlProvider pluginUrlProvider = provider;
            final String flag = AboutView.current();
            Object[] environmentArguments = ReflectionHelper.args(ReflectionHelper.field(1355467543433733268L, key).get(null),
                    environmentKey);
            Method environmentMethod = ReflectionHelper.method(1420899586272498744L, key);
            Object environmentValue;
            try {
                // The environment comes from a method on this, keyed by a static field.
                environmentValue = environmentMethod.invoke(this, environmentArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final Environment environment = (Environment) environmentValue;
            final String currentFlag = flag;
            boolean sameItem;
            Object[] sameArguments = ReflectionHelper.args(sameKey, environment);
            Method sameMethod = ReflectionHelper.method(1354992306691987479L, key);
            try {
                // A method on this compares that environment with the current one. With a null
                // flag the result is inverted before use, so true then means they differ.
                sameItem = (Boolean) sameMethod.invoke(this, sameArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (currentFlag == null) {
                sameItem = !sameItem;
            }
            // The provider builds the URL from the environment, the flag-adjusted boolean and a
            // derived key; BrowserUtil.browse opens it.
            Object[] urlArguments = ReflectionHelper.args(environment, sameItem, urlKey);
            Method urlMethod = ReflectionHelper.method(1184582970208134483L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(pluginUrlProvider, urlArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns true when the given environment equals the one returned by a method on a field of
     * this; the lookup uses the key's XORed, split parts.
     */
    private boolean isSameItem(@NotNull final long key, @NotNull final Environment environment) {
        try {
            final long derived = key ^ 0x3aa8b8a5815eL;
            final int high = (int) (derived >>> 32);
            final int middle = (int) (derived << 32 >>> 48);
            final int low = (int) (derived << 48 >>> 48);
            Object source = ReflectionHelper.field(5665901195897922621L, key).get(this);
            Object[] arguments = ReflectionHelper.args(high, (char) middle, (short) low);
            Method method = ReflectionHelper.method(5728700388006262070L, key);
            Environment current;
            try {
                current = (Environment) method.invoke(source, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // equals is called on the given environment, so that argument must be non-null, while
            // a null current value is simply passed in.
            return environment.equals(current);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Decodes an entry of the string table once and caches the result.
    private static String decryptString(final int indexKey, final int charKey, final int key) {
        // The slot comes from XOR of both keys and a constant, masked to sixteen bits.
        final int index = (indexKey ^ key ^ 0xfffff12e) & 0xffff;
        // Decoding happens only on the first request for a slot; later calls return the cached
        // String.
        if (ActionProxy.decodedCache[index] == null) {
            final char[] charArray = ActionProxy.decodedStrings10[index].toCharArray();
            // The starting shift comes from a 256-entry table indexed by the low byte of the
            // entry's first character, so the index always stays in range.
            final int shift = new int[] {
                    40, 188, 204, 87, 239, 254, 219, 70, 248, 18,
                    23, 223, 90, 45, 77, 79, 107, 143, 185, 168,
                    174, 134, 189, 111, 179, 146, 110, 22, 255, 207,
                    96, 173, 135, 126, 104, 32, 180, 2, 7, 66,
                    49, 167, 227, 71, 153, 81, 144, 251, 119, 229,
                    9, 36, 26, 35, 231, 246, 6, 187, 12, 228,
                    253, 214, 85, 186, 57, 92, 154, 195, 13, 93,
                    62, 83, 91, 182, 67, 163, 222, 242, 194, 52,
                    176, 205, 5, 164, 3, 59, 199, 145, 190, 86,
                    65, 41, 148, 60, 234, 235, 162, 215, 130, 133,
                    84, 212, 233, 64, 54, 129, 8, 10, 127, 140,
                    98, 171, 132, 31, 238, 15, 165, 121, 249, 101,
                    114, 177, 243, 245, 218, 224, 33, 138, 210, 94,
                    152, 193, 191, 197, 28, 38, 95, 192, 1, 72,
                    68, 100, 183, 88, 11, 158, 230, 74, 97, 115,
                    247, 225, 51, 156, 29, 25, 19, 250, 20, 82,
                    124, 120, 46, 76, 201, 240, 63, 216, 237, 4,
                    221, 226, 55, 69, 220, 175, 102, 112, 99, 125,
                    53, 39, 42, 73, 78, 160, 252, 118, 58, 202,
                    236, 16, 113, 44, 142, 241, 21, 34, 200, 184,
                    232, 14, 169, 117, 48, 217, 141, 170, 136, 24,
                    150, 151, 209, 109, 178, 213, 206, 166, 123, 80,
                    103, 75, 0, 47, 105, 161, 139, 43, 149, 27,
                    30, 116, 108, 244, 122, 131, 147, 56, 50, 196,
                    89, 203, 172, 128, 17, 106, 157, 208, 37, 159,
                    61, 137, 198, 155, 211, 181 }[charArray[0] & 0xff];
            int mixed;
            // Even and odd positions use separate running bytes, taken from the low and second
            // byte of charKey ^ key, each minus the shift and wrapped into 0 to 255. For example,
            // a low byte of 10 with a shift of 40 gives -30 + 256 = 226.
            int even = ((mixed = charKey ^ key) & 0xff) - shift;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - shift;
            if (odd < 0) {
                odd += 256;
            }
            // Each character is XORed with its running byte, and that byte is then rotated right
            // by three within eight bits and XORed with the decoded character (0x01 rotates to
            // 0x20). Each output therefore depends on every earlier character of the same parity.
            for (int i = 0; i < charArray.length; i++) {
                if (i % 2 == 0) {
                    charArray[i] = (char) (charArray[i] ^ even);
                    even = ((even >>> 3 | even << 5) ^ charArray[i]) & 0xff;
                } else {
                    charArray[i] = (char) (charArray[i] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ charArray[i]) & 0xff;
                }
            }
            // The result is interned and cached; two first calls at once would both decode and
            // store equal strings.
            ActionProxy.decodedCache[index] = new String(charArray).intern();
        }
        return ActionProxy.decodedCache[index];
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, is
        // thrown unchanged. The RuntimeException return type lets callers write throw rethrow(t);
        // the method never returns.
        throw (T) thrown;
    }
}
