/*
 * Implements the PluginUrlProvider interface by forwarding each call, with almost every step done
 * through reflection. Most methods fold their arguments into one long key, call a helper on this
 * object (findHandler directly, or wrapHandler, which calls it) to choose a provider for the
 * Environment, and then invoke the matching method on that provider. findText, getText, getTarget
 * and lookupValue skip the provider search and call an object read from a field of this instance.
 * Several methods pass a null result, and resolveKey also a null key, to failWithMessage.
 * failWithMessage builds its text from a string table that the static initializer fills and
 * decodeString decodes on first use.
 */
package com.intellij.ide.licensing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import com.intellij.auth.actions.ActionDataKey;
import com.intellij.ide.licensing.Environment;
import com.intellij.ide.licensing.Handle;
import com.intellij.ide.licensing.PluginUrlProvider;
import com.intellij.ide.licensing.ProviderSession;
import com.intellij.ide.browser.BrowserErrorHandler;
import com.intellij.ide.browser.LinkKind;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Forwards every call to the provider resolved for the given environment.
 * Members are reached reflectively through keyed lookups.
 */
class RemoteHandlerProxy implements PluginUrlProvider {
    /**
     * Final and set only by the constructor. Of the fields declared here, it is the only one of
     * type BrowserErrorHandler, which is the type wrapHandler and findHandler cast their
     * reflectively read fallback object to.
     */
    final BrowserErrorHandler defaultMessages;
    /**
     * Final and set only by the constructor. No method shown reads it by name; any use goes
     * through ReflectionHelper.findField lookups.
     */
    final RemoteSession session;
    /**
     * Holds the encoded text for each slot of the string table. The static initializer assigns it
     * once, and decodeString reads it to decode a slot the first time that slot is asked for.
     */
    private static final String[] encodedStrings;
    /**
     * Cache in step with encodedStrings: a slot stays null until decodeString first decodes it and
     * then holds the interned result. Nothing locks it, so two threads asking for the same slot at
     * once may each decode it and store equal strings.
     */
    private static final String[] decodedStrings;

    // Unpacks the encrypted string table from its length-prefixed chunks
    static {
        // Room for eleven entries, the same size as the decodedStrings cache made at the end of
        // this block.
        String[] strings = new String[11];
        // Index of the next free slot in strings; each decoded chunk takes one slot.
        int count = 0;
        String packed = "";
        // The loop compares position against this length to decide whether another chunk follows
        // in the current packed string.
        int packedLength = ""
                .length();
        // Length of the first chunk, stored as a char: '*' has the value 42. After that, each
        // chunk's length is read from the character that follows the chunk before it.
        char chunkLength = '*';
        // Starts at -1 because the loop increments position before each read, so the first chunk
        // begins at index 0.
        int position = -1;
        // Key for the first packed string. Each character is XORed with this key combined with a
        // mix value that depends on its position.
        int chunkKey = 75;
        // Set once the second packed string has started; when that string is used up, the loop
        // ends.
        boolean lastBlock = false;
        while (true) {
            // Steps past the length character that was just read, or from -1 to 0 on the first
            // pass, so the substring starts at the first character of the chunk.
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // A do-while, so the first character is handled before any length check; the loop then
            // runs until every character of the chunk is done.
            do {
                int mix;
                // Mix values repeat every seven characters. For example, index 0 uses 31 and index
                // 7 uses 31 again, while index 1 and index 8 both use 99.
                switch (index % 7) {
                    case 0:
                        mix = 31;
                        break;
                    case 1:
                        mix = 99;
                        break;
                    case 2:
                        mix = 41;
                        break;
                    case 3:
                        mix = 125;
                        break;
                    case 4:
                        mix = 122;
                        break;
                    case 5:
                        mix = 20;
                        break;
                    default:
                        mix = 120;
                        break;
                }
                // The two keys are combined before the XOR. With chunkKey 75 and mix 31, the
                // character is XORed with 75 ^ 31 = 84. In the second block chunkKey becomes 113,
                // so the same position uses 113 ^ 31 = 110 instead.
                chars[index] = (char) (chars[index] ^ (chunkKey ^ mix));
                index++;
            } while (index < chars.length);
            // Interning makes every copy of a table string the same object as any equal literal
            // already in the JVM's string pool.
            strings[count++] = new String(chars).intern();
            // Moves position to the character just after the chunk. If that is still inside the
            // packed string, the character there gives the next chunk's length.
            if ((position += chunkLength) < packedLength) {
                // The character is used as a number. For example, a character with the value 5
                // means the next chunk is five characters long.
                chunkLength = packed.charAt(position);
                continue;
            }
            // Ends the loop only after the second packed string is finished; the first string
            // running out just switches to the second.
            if (lastBlock) {
                break;
            }
            // Switches to the second packed string. The length, first chunk size, start position
            // and key are all reset for it.
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\u0014';
            position = -1;
            // The second block uses 113 as its base key in place of 75. The seven mix values stay
            // the same.
            chunkKey = 113;
            lastBlock = true;
        }
        // Published only after both blocks are done, so decodeString never sees a half-filled
        // table.
        encodedStrings = strings;
        // Every slot starts as null, and decodeString fills each one on first request.
        decodedStrings = new String[11];
    }

    /**
     * Takes both fields as given, with no null check. Any method that later reads one of them
     * through reflection relies on it being set here.
     */
    RemoteHandlerProxy(RemoteSession session, BrowserErrorHandler defaultMessages) {
        this.session = session;
        this.defaultMessages = defaultMessages;
    }

    /**
     * openSession first calls a helper on this object with (key ^ constant, environment,
     * allowCreate), the same parameter types as findHandler, to get a provider. It then invokes
     * the chosen method on that provider with its own six arguments rebuilt. Reflection failures,
     * and exceptions thrown by the targets, leave through sneakyThrow without being wrapped.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    public ProviderSession openSession(Environment environment, boolean allowCreate, int urlIndex, boolean useDefault, char prefix, final short askConsent) {
        try {
            // Packs three values into one long: urlIndex in bits 32 to 63, prefix in bits 16 to
            // 31, and the low 16 bits of askConsent in bits 0 to 15. For example, 1, 'A' (0x41)
            // and 2 give 0x0000000100410002. A short of -1 is sign-extended first, but the << 48
            // >>> 48 keeps only 0xFFFF.
            long key = (long) urlIndex << 32 | (long) prefix << 48 >>> 32 | (long) askConsent << 48 >>> 48;
            // The provider lookup gets a different key from the final call: the key XORed with a
            // fixed constant. findHandler compares the sign of the key it receives, so that sign
            // depends on this constant.
            long handlerKey = key ^ 0x3cfee34d42bbL;
            // XOR with zero leaves the value unchanged, so callKey is the same as key and can be
            // split back into the original arguments.
            long callKey = key ^ 0L;
            // Reverses the packing. >>> 32 gives urlIndex; << 32 >>> 48 isolates bits 16 to 31
            // (prefix); << 48 >>> 48 isolates bits 0 to 15 (askConsent). With the example
            // 0x0000000100410002 this gives 1, 0x41 and 2.
            int callHigh = (int) (callKey >>> 32);
            int callMid = (int) (callKey << 32 >>> 48);
            int callLow = (int) (callKey << 48 >>> 48);
            // The argument types (long, Environment, boolean) match findHandler's parameter list,
            // and the method is invoked on this object.
            Object[] handlerArgs = ReflectionHelper.packArgs(handlerKey, environment, allowCreate);
            // The Method is looked up by a fixed id together with the packed key. Both lookups in
            // this method use the same key.
            Method handlerMethod = ReflectionHelper.findMethod(-5153346231897511624L, key);
            Object handler;
            try {
                // Reflection wraps any exception the target throws in InvocationTargetException,
                // so the next line throws the original cause instead.
                handler = handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Mirrors openSession's own parameter list. The casts restore the char and short: a
            // callLow of 0xFFFF becomes (short) -1 again, matching the askConsent that was passed
            // in.
            Object[] callArgs = ReflectionHelper.packArgs(environment, allowCreate, callHigh, useDefault, (char) callMid, (short) callLow);
            Method callMethod = ReflectionHelper.findMethod(-5186697107901650665L, key);
            try {
                // The returned object is cast straight to ProviderSession. A target returning some
                // other type would cause a ClassCastException, which the catch below rethrows.
                return (ProviderSession) callMethod.invoke(handler, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            // sneakyThrow never returns. Writing throw here tells the compiler this path ends, and
            // it lets checked exceptions pass without being declared.
            throw sneakyThrow(th);
        }
    }

    /**
     * isAvailable gets a provider through a helper with findHandler's parameter types, called with
     * key ^ constant, environment and b. It then invokes the chosen method on that provider with
     * all four of its own arguments, key unchanged, and unboxes the Boolean result.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    public boolean isAvailable(long key, final Environment environment, boolean b, final boolean selection) {
        try {
            long handlerKey = key ^ 0x3c2488ad0c93L;
            long callKey = key ^ 0L;
            Object[] handlerArgs = ReflectionHelper.packArgs(handlerKey, environment, b);
            Method handlerMethod = ReflectionHelper.findMethod(-697035131469764848L, key);
            Object handler;
            try {
                handler = handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] callArgs = ReflectionHelper.packArgs(callKey, environment, b, selection);
            Method callMethod = ReflectionHelper.findMethod(-704944151701780889L, key);
            try {
                // Casting to Boolean and then auto-unboxing means a null return from the target
                // throws NullPointerException here, which the catch at the end rethrows.
                return (Boolean) callMethod.invoke(handler, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * dispatchUpdate uses the same two steps as isAvailable, with its own lookup constants. It
     * finds the provider with (key ^ constant, environment, b), passes all four arguments to it
     * and ignores any return value.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    public void dispatchUpdate(long key, final Environment environment, boolean b, final boolean allowCreate) {
        try {
            long handlerKey = key ^ 0x2d90c7693c9L;
            long callKey = key ^ 0L;
            Object[] handlerArgs = ReflectionHelper.packArgs(handlerKey, environment, b);
            Method handlerMethod = ReflectionHelper.findMethod(7568752998094829642L, key);
            Object handler;
            try {
                handler = handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] callArgs = ReflectionHelper.packArgs(callKey, environment, b, allowCreate);
            Method callMethod = ReflectionHelper.findMethod(7597481566683007417L, key);
            try {
                callMethod.invoke(handler, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * releaseHandle splits key ^ constant into int, char and short parts. These fit wrapHandler's
     * (int, char, Environment, short) parameters, so the first lookup goes through wrapHandler and
     * its retry. The chosen provider is then called with key and environment.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    public void releaseHandle(long key, final Environment environment) {
        try {
            long handlerKey = key ^ 0x2c3edde5d19eL;
            // Splits the 64-bit value the same way the packing methods build it. wrapHandler joins
            // the three parts again, so inside it the key equals handlerKey as long as the top 16
            // bits are zero. Bits 48 to 63 are cut off by << 32 >>> 48 and cannot make the round
            // trip.
            int handlerHigh = (int) (handlerKey >>> 32);
            int handlerMid = (int) (handlerKey << 32 >>> 48);
            int handlerLow = (int) (handlerKey << 48 >>> 48);
            long callKey = key ^ 0L;
            // The Environment sits in the third position to match wrapHandler's parameter order,
            // between the char and the short.
            Object[] handlerArgs = ReflectionHelper.packArgs(handlerHigh, (char) handlerMid, environment, (short) handlerLow);
            Method handlerMethod = ReflectionHelper.findMethod(8794029339635497641L, key);
            Object handler;
            try {
                handler = handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] callArgs = ReflectionHelper.packArgs(callKey, environment);
            Method callMethod = ReflectionHelper.findMethod(8824209847146618790L, key);
            try {
                callMethod.invoke(handler, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * bindListener reaches its provider through a wrapHandler-shaped call, like releaseHandle. It
     * then forwards key, environment and the StorageException to that provider, passing the
     * exception as an ordinary argument.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    public void bindListener(long key, final Environment environment, StorageException storageException) {
        try {
            long handlerKey = key ^ 0x8cdbc6af927L;
            int handlerHigh = (int) (handlerKey >>> 32);
            int handlerMid = (int) (handlerKey << 32 >>> 48);
            int handlerLow = (int) (handlerKey << 48 >>> 48);
            long callKey = key ^ 0L;
            Object[] handlerArgs = ReflectionHelper.packArgs(handlerHigh, (char) handlerMid, environment, (short) handlerLow);
            Method handlerMethod = ReflectionHelper.findMethod(5959264941706383888L, key);
            Object handler;
            try {
                handler = handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] callArgs = ReflectionHelper.packArgs(callKey, environment, storageException);
            Method callMethod = ReflectionHelper.findMethod(5947764992975984598L, key);
            try {
                callMethod.invoke(handler, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * listItems starts from int, char and short arguments, so it packs a key first, the same way
     * openSession does. It then splits two derived keys, one for the wrapHandler-shaped provider
     * lookup and one to rebuild its own arguments for the final call.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    public List listItems(int update, final Environment environment, ActionDataKey item, char invertSort, final short preserveFocus) {
        try {
            // Same bit layout as in openSession. For example, update 3, invertSort 'Z' (0x5A) and
            // preserveFocus 7 give 0x00000003005A0007.
            long key = (long) update << 32 | (long) invertSort << 48 >>> 32 | (long) preserveFocus << 48 >>> 48;
            long handlerKey = key ^ 0x63253dcf47eeL;
            // These parts come from handlerKey, not key, so wrapHandler receives the XORed value
            // split into int, char and short.
            int handlerHigh = (int) (handlerKey >>> 32);
            int handlerMid = (int) (handlerKey << 32 >>> 48);
            int handlerLow = (int) (handlerKey << 48 >>> 48);
            long callKey = key ^ 0L;
            // These parts come from callKey, which equals key, so they give back update,
            // invertSort and preserveFocus for the final call.
            int callHigh = (int) (callKey >>> 32);
            int callMid = (int) (callKey << 32 >>> 48);
            int callLow = (int) (callKey << 48 >>> 48);
            Object[] handlerArgs = ReflectionHelper.packArgs(handlerHigh, (char) handlerMid, environment, (short) handlerLow);
            Method handlerMethod = ReflectionHelper.findMethod(-1406561190901142311L, key);
            Object handler;
            try {
                handler = handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The ActionDataKey is passed through untouched, between the Environment and the
            // rebuilt char.
            Object[] callArgs = ReflectionHelper.packArgs(callHigh, environment, item, (char) callMid, (short) callLow);
            Method callMethod = ReflectionHelper.findMethod(-1425120820048585523L, key);
            try {
                // An unchecked cast to a raw List; the element type is not checked here.
                return (List) callMethod.invoke(handler, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // com.intellij.ide.licensing.PluginUrlProvider
    public String getDescription(long key, final Environment environment, boolean b) {
        try {
            long handlerKey = key ^ 0x31fdfdcebd67L;
            int handlerHigh = (int) (handlerKey >>> 32);
            int handlerMid = (int) (handlerKey << 32 >>> 48);
            int handlerLow = (int) (handlerKey << 48 >>> 48);
            long callKey = key ^ 0L;
            Object[] handlerArgs = ReflectionHelper.packArgs(handlerHigh, (char) handlerMid, environment, (short) handlerLow);
            Method handlerMethod = ReflectionHelper.findMethod(1653866511258703440L, key);
            Object handler;
            try {
                handler = handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] callArgs = ReflectionHelper.packArgs(callKey, environment, b);
            Method callMethod = ReflectionHelper.findMethod(1625009651955351388L, key);
            try {
                return (String) callMethod.invoke(handler, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * getLabel takes its key as the last parameter and calls it id. It finds the provider with a
     * findHandler-shaped call, then passes environment, b and id to the provider in the same order
     * as its own parameters.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    public String getLabel(final Environment environment, boolean b, long id) {
        try {
            // Only id is XORed with the lookup constant. environment and b are passed unchanged to
            // both calls.
            long handlerKey = id ^ 0x59cfc9891944L;
            long callKey = id ^ 0L;
            Object[] handlerArgs = ReflectionHelper.packArgs(handlerKey, environment, b);
            Method handlerMethod = ReflectionHelper.findMethod(-2052295804178992441L, id);
            Object handler;
            try {
                handler = handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] callArgs = ReflectionHelper.packArgs(environment, b, callKey);
            Method callMethod = ReflectionHelper.findMethod(-2025952502880577855L, id);
            try {
                return (String) callMethod.invoke(handler, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * getMessage packs update, invertSort and preserveFocus into a key. It uses the XORed key in a
     * findHandler-shaped lookup, then rebuilds the three values from the plain key. The final call
     * gets all five of its own arguments in its own order.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    public String getMessage(int update, char invertSort, final Environment environment, short preserveFocus, boolean b) {
        try {
            long key = (long) update << 32 | (long) invertSort << 48 >>> 32 | (long) preserveFocus << 48 >>> 48;
            long handlerKey = key ^ 0x477ecc8e8d4aL;
            long callKey = key ^ 0L;
            int callHigh = (int) (callKey >>> 32);
            int callMid = (int) (callKey << 32 >>> 48);
            int callLow = (int) (callKey << 48 >>> 48);
            // b goes to the provider lookup here, which makes b the showIf flag in findHandler's
            // parameter order. It is passed again to the final call.
            Object[] handlerArgs = ReflectionHelper.packArgs(handlerKey, environment, b);
            Method handlerMethod = ReflectionHelper.findMethod(8613936277813028553L, key);
            Object handler;
            try {
                handler = handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] callArgs = ReflectionHelper.packArgs(callHigh, (char) callMid, environment, (short) callLow, b);
            Method callMethod = ReflectionHelper.findMethod(8613495869205087826L, key);
            try {
                return (String) callMethod.invoke(handler, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * findText does not search for a provider. It reads a field of this instance through
     * reflection and calls a method on the object stored there, passing its own five arguments
     * rebuilt from the packed key.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    public String findText(int top, final Environment environment, boolean b, char facet, short suffix) {
        try {
            long key = (long) top << 32 | (long) facet << 48 >>> 32 | (long) suffix << 48 >>> 48;
            long callKey = key ^ 0L;
            int callHigh = (int) (callKey >>> 32);
            int callMid = (int) (callKey << 32 >>> 48);
            int callLow = (int) (callKey << 48 >>> 48);
            // Field.get(this) reads the field's current value each time findText is called; the
            // value is not cached.
            Object target = ReflectionHelper.findField(-3004450750142370330L, key).get(this);
            Object[] callArgs = ReflectionHelper.packArgs(callHigh, environment, b, (char) callMid, (short) callLow);
            Method callMethod = ReflectionHelper.findMethod(-3004863584567569761L, key);
            try {
                return (String) callMethod.invoke(target, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * getText works like findText, reading a field of this instance and calling a method on it,
     * with different ids. It rebuilds top, facet and suffix and passes them in the order of
     * getText's own parameters.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    public String getText(int top, final Environment environment, char facet, short suffix, boolean b) {
        try {
            long key = (long) top << 32 | (long) facet << 48 >>> 32 | (long) suffix << 48 >>> 48;
            long callKey = key ^ 0L;
            int callHigh = (int) (callKey >>> 32);
            int callMid = (int) (callKey << 32 >>> 48);
            int callLow = (int) (callKey << 48 >>> 48);
            Object target = ReflectionHelper.findField(-2749374971016338832L, key).get(this);
            Object[] callArgs = ReflectionHelper.packArgs(callHigh, environment, (char) callMid, (short) callLow, b);
            Method callMethod = ReflectionHelper.findMethod(-2748731730201727729L, key);
            try {
                return (String) callMethod.invoke(target, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * getTarget calls an object read from a field of this instance, passing only the unchanged
     * key, and casts the result to LinkKind.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    public LinkKind getTarget(long key) {
        try {
            long callKey = key ^ 0L;
            Object target = ReflectionHelper.findField(-2600756878238834624L, key).get(this);
            Object[] callArgs = ReflectionHelper.packArgs(callKey);
            Method callMethod = ReflectionHelper.findMethod(-2599347240350566384L, key);
            try {
                return (LinkKind) callMethod.invoke(target, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * findMessage finds its provider with a wrapHandler-shaped call and asks it for the String. If
     * key is positive and the result is null, it calls failWithMessage-shaped static code with
     * code 0 before returning. For a key of zero or less, a null result is returned as it is.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    @NotNull
    public String findMessage(@Nullable Environment environment, long key) {
        try {
            long handlerKey = key ^ 0x72eed089c722L;
            int handlerHigh = (int) (handlerKey >>> 32);
            int handlerMid = (int) (handlerKey << 32 >>> 48);
            int handlerLow = (int) (handlerKey << 48 >>> 48);
            long callKey = key ^ 0L;
            // The inner catch only covers IllegalStateException, including the one failWithMessage
            // throws for code 0. It is rethrown as the same object; any other Throwable goes
            // straight to the outer catch.
            try {
                Object[] handlerArgs = ReflectionHelper.packArgs(handlerHigh, (char) handlerMid, environment, (short) handlerLow);
                Method handlerMethod = ReflectionHelper.findMethod(7833718838921931797L, key);
                Object handler;
                try {
                    handler = handlerMethod.invoke(this, handlerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] callArgs = ReflectionHelper.packArgs(environment, callKey);
                Method callMethod = ReflectionHelper.findMethod(7833249274078824448L, key);
                String result;
                try {
                    result = (String) callMethod.invoke(handler, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The null check depends on the sign of the key. For example, key 5 with a null
                // result takes the failure path, while key -5 or 0 with a null result returns
                // null.
                if (key > 0L && result == null) {
                    // Code 0 is not 3, so failWithMessage throws IllegalStateException for it.
                    Object[] failArgs = ReflectionHelper.packArgs(0);
                    Method failMethod = ReflectionHelper.findMethod(7833317392143013209L, key);
                    try {
                        // The target is null because the method being called is static, and
                        // failWithMessage is static.
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * lookupText builds its key from offset, action and length, finds a provider with a
     * wrapHandler-shaped call and asks it for the String. A null result leads to the failure call
     * with code 1 only when length is negative.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    @NotNull
    public String lookupText(@Nullable int offset, char action, short length, @Nullable Environment environment) {
        try {
            long key = (long) offset << 32 | (long) action << 48 >>> 32 | (long) length << 48 >>> 48;
            long handlerKey = key ^ 0x770ab3454f55L;
            int handlerHigh = (int) (handlerKey >>> 32);
            int handlerMid = (int) (handlerKey << 32 >>> 48);
            int handlerLow = (int) (handlerKey << 48 >>> 48);
            long callKey = key ^ 0L;
            int callHigh = (int) (callKey >>> 32);
            int callMid = (int) (callKey << 32 >>> 48);
            int callLow = (int) (callKey << 48 >>> 48);
            try {
                Object[] handlerArgs = ReflectionHelper.packArgs(handlerHigh, (char) handlerMid, environment, (short) handlerLow);
                Method handlerMethod = ReflectionHelper.findMethod(-1963023928973155230L, key);
                Object handler;
                try {
                    handler = handlerMethod.invoke(this, handlerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] callArgs = ReflectionHelper.packArgs(callHigh, (char) callMid, (short) callLow, environment);
                Method callMethod = ReflectionHelper.findMethod(-1962737696985733497L, key);
                String result;
                try {
                    result = (String) callMethod.invoke(handler, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // This checks the sign of length, the short argument, not the packed key. For
                // example, length -1 with a null result fails, while length 0 with a null result
                // returns null.
                if (length < 0 && result == null) {
                    // Code 1 is not 3, so failWithMessage throws IllegalStateException, which the
                    // catch below passes on unchanged.
                    Object[] failArgs = ReflectionHelper.packArgs(1);
                    Method failMethod = ReflectionHelper.findMethod(-1962851120487441106L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * resolveName uses the same steps as findMessage, with its own ids. Here a null result fails
     * with code 2 when key is zero or greater, so a key of exactly 0 also takes the failure path.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    @NotNull
    public String resolveName(@Nullable Environment environment, long key) {
        try {
            long handlerKey = key ^ 0x8a236006f2bL;
            int handlerHigh = (int) (handlerKey >>> 32);
            int handlerMid = (int) (handlerKey << 32 >>> 48);
            int handlerLow = (int) (handlerKey << 48 >>> 48);
            long callKey = key ^ 0L;
            try {
                Object[] handlerArgs = ReflectionHelper.packArgs(handlerHigh, (char) handlerMid, environment, (short) handlerLow);
                Method handlerMethod = ReflectionHelper.findMethod(-4269536091898149860L, key);
                Object handler;
                try {
                    handler = handlerMethod.invoke(this, handlerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] callArgs = ReflectionHelper.packArgs(environment, callKey);
                Method callMethod = ReflectionHelper.findMethod(-4270140218116705194L, key);
                String result;
                try {
                    result = (String) callMethod.invoke(handler, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Uses >= where findMessage uses >: key 0 with a null result fails here but would
                // return null from findMessage.
                if (key >= 0L && result == null) {
                    Object[] failArgs = ReflectionHelper.packArgs(2);
                    Method failMethod = ReflectionHelper.findMethod(-4270271273824977584L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * resolveKey may check key for null, may ask a provider to resolve it, and then checks the
     * result for null. Which steps run depends on ClientUtil.skipFlag(). When that flag is not
     * zero, no provider is called and key itself is returned, with only the final null check.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    @NotNull
    public String resolveKey(@Nullable Environment environment, @NotNull String key, long facet) {
        try {
            long handlerKey = facet ^ 0x7cc75193cb63L;
            int handlerHigh = (int) (handlerKey >>> 32);
            int handlerMid = (int) (handlerKey << 32 >>> 48);
            int handlerLow = (int) (handlerKey << 48 >>> 48);
            long callKey = facet ^ 0L;
            // Read once at the start; the value decides whether the provider lookup and the call
            // run at all.
            int skip = ClientUtil.skipFlag();
            // Starting from key means that if the provider step is skipped, the method returns its
            // input unchanged.
            String result = key;
            if (skip == 0) {
                // A null key is reported with code 3, the one code for which failWithMessage
                // throws IllegalArgumentException instead of IllegalStateException.
                if (result == null) {
                    Object[] failArgs = ReflectionHelper.packArgs(3);
                    Method failMethod = ReflectionHelper.findMethod(6986356822823721240L, facet);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] handlerArgs = ReflectionHelper.packArgs(handlerHigh, (char) handlerMid, environment, (short) handlerLow);
                Method handlerMethod = ReflectionHelper.findMethod(6987330350689034324L, facet);
                Object handler;
                try {
                    handler = handlerMethod.invoke(this, handlerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The provider gets the original key string and facet unchanged. The provider's
                // answer replaces result.
                Object[] callArgs = ReflectionHelper.packArgs(environment, key, callKey);
                Method callMethod = ReflectionHelper.findMethod(6986561446632099011L, facet);
                try {
                    result = (String) callMethod.invoke(handler, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                // Second null check, code 4. It applies whether the provider ran or not, so a null
                // key with a non-zero skip flag and a non-negative facet still fails here.
                if (facet >= 0L && result == null) {
                    Object[] failArgs = ReflectionHelper.packArgs(4);
                    Method failMethod = ReflectionHelper.findMethod(6986356822823721240L, facet);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * lookupValue reads a field of this instance through reflection and calls a method on the
     * object stored there, passing the key and string unchanged. A null answer fails with code 5
     * when key is positive.
     */
    @Override // com.intellij.ide.licensing.PluginUrlProvider
    @NotNull
    public String lookupValue(long key, String string) {
        try {
            long callKey = key ^ 0L;
            try {
                Object target = ReflectionHelper.findField(-3922338002817076679L, key).get(this);
                Object[] callArgs = ReflectionHelper.packArgs(callKey, string);
                Method callMethod = ReflectionHelper.findMethod(-3921432025321183568L, key);
                String result;
                try {
                    result = (String) callMethod.invoke(target, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Code 5 is the last case in failWithMessage's second switch, and it is not 3, so
                // the exception is IllegalStateException.
                if (key > 0L && result == null) {
                    Object[] failArgs = ReflectionHelper.packArgs(5);
                    Method failMethod = ReflectionHelper.findMethod(-3921907572039454594L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Resolves the handler for the environment; if only the default one was found, retries with the full search
    private PluginUrlProvider wrapHandler(final int gender, final char year, final Environment originalHandler, final short plummer) {
        try {
            // Joins gender, year and plummer into one long using the packing from openSession.
            // When the three come from splitting a handlerKey, this gives back that value.
            long key = (long) gender << 32 | (long) year << 48 >>> 32 | (long) plummer << 48 >>> 48;
            // The key passed to the provider search is XORed once more, so findHandler sees a key
            // different from the one this method received.
            long handlerKey = key ^ 0x5c1ebd635154L;
            // Read once. When it is zero, the first search result is returned without the default
            // check or the retry.
            int flow = ClientUtil.flowFlag();
            // The first search passes false as the last argument. In findHandler that makes each
            // provider compare only its single handle's environment against originalHandler.
            Object[] handlerArgs = ReflectionHelper.packArgs(handlerKey, originalHandler, false);
            Method handlerMethod = ReflectionHelper.findMethod(-6083023859118196009L, key);
            PluginUrlProvider pluginUrlProvider;
            try {
                // The parameter named originalHandler is an Environment and is passed to the
                // search as the environment to match.
                pluginUrlProvider = (PluginUrlProvider) handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // When the flag is zero, whatever the first search found is returned, even the
            // fallback object.
            if (flow == 0) {
                return pluginUrlProvider;
            }
            // Compares by reference with an object read from a field and cast to
            // BrowserErrorHandler. Any other result means a provider matched, and it is returned.
            if (pluginUrlProvider != (BrowserErrorHandler) ReflectionHelper.findField(-6083129663563640772L, key)
                    .get(this)) {
                return pluginUrlProvider;
            }
            // The retry passes true, so findHandler walks every handle of each provider and not
            // only the single one. Whatever the retry returns, fallback included, is the final
            // result.
            Object[] retryArgs = ReflectionHelper.packArgs(handlerKey, originalHandler, true);
            Method retryMethod = ReflectionHelper.findMethod(-6083023859118196009L, key);
            try {
                return (PluginUrlProvider) retryMethod.invoke(this, retryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Walks the registered providers looking for one bound to the environment, else falls back to the default messages
    private PluginUrlProvider findHandler(long iesFilePath, Environment model, final boolean showIf) {
        try {
            // Four XOR keys are derived from the one input key. They are passed to the calls that
            // list a provider's handles, read a handle's environment, build the result, and fetch
            // a provider's single handle.
            long listKey = iesFilePath ^ 0x63be5c534839L;
            long environmentKey = iesFilePath ^ 0x1393e70c146cL;
            long handlerKey = iesFilePath ^ 0xe2f12e088adL;
            // Split into int, char and short because the method that builds the result takes those
            // three types in that order.
            int handlerHigh = (int) (handlerKey >>> 32);
            int handlerMid = (int) (handlerKey << 32 >>> 48);
            int handlerLow = (int) (handlerKey << 48 >>> 48);
            long singleKey = iesFilePath ^ 0x28c9d457ad99L;
            // Read once. Several branches below depend on whether it is zero, together with the
            // sign of iesFilePath.
            int flow = ClientUtil.flowFlag();
            // A null model returns the fallback at once, so model is not null at any of the equals
            // calls below.
            if (model == null) {
                return (BrowserErrorHandler) ReflectionHelper.findField(-378234389067824792L, iesFilePath)
                        .get(this);
            }
            // Two reflective field reads in a row: the first gets an object from this instance,
            // and the second gets the registry from that object.
            Object owner = ReflectionHelper.findField(-378219500606765854L, iesFilePath).get(this);
            Object registry = ReflectionHelper.findField(-361042996954229020L, iesFilePath).get(owner);
            Object[] valuesArgs = ReflectionHelper.emptyArgs();
            Method valuesMethod = ReflectionHelper.findMethod(-360898948345685032L, iesFilePath);
            Object values;
            try {
                // The registry's values are fetched once, so providers added to it during the walk
                // may not be seen.
                values = valuesMethod.invoke(registry, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = ReflectionHelper.emptyArgs();
            Method iteratorMethod = ReflectionHelper.findMethod(-396700698712316351L, iesFilePath);
            Iterator iterator;
            try {
                // Iteration uses the standard Iterator interface; hasNext and next are looked up
                // again through reflection on every pass.
                iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each pass of this outer loop moves to the next registry entry. The inner loops use
            // continue nextProvider to give up on the current provider.
            nextProvider:
            while (true) {
                Object[] hasNextArgs = ReflectionHelper.emptyArgs();
                Method hasNextMethod = ReflectionHelper.findMethod(-399436812061163501L, iesFilePath);
                int state;
                try {
                    // Stored as 1 or 0 in state. The same variable is later reused for showIf and
                    // for the result of each equals check.
                    state = ((Boolean) hasNextMethod.invoke(iterator, hasNextArgs)).booleanValue() ? 1 : 0;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                takeProvider:
                while (true) {
                    Object current = null;
                    int useDefault;
                    // A provider is taken only while the iterator has entries. When it runs out,
                    // the fallback branch below is used.
                    if (state != 0) {
                        Object[] nextArgs = ReflectionHelper.emptyArgs();
                        Method nextMethod = ReflectionHelper.findMethod(-398789966996490140L, iesFilePath);
                        try {
                            current = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        useDefault = 0;
                    } else {
                        // Reached only when no providers are left, so the walk ends by returning
                        // the fallback.
                        useDefault = 1;
                    }
                    checkProvider:
                    while (true) {
                        if (useDefault != 0) {
                            current = (BrowserErrorHandler) ReflectionHelper.findField(-378234389067824792L, iesFilePath)
                                    .get(this);
                            // With a positive key, running out of providers returns the fallback
                            // object from the field, cast to PluginUrlProvider.
                            if (iesFilePath > 0L) {
                                return (PluginUrlProvider) current;
                            }
                            useDefault = 0;
                            continue;
                        }
                        // Each registry value is cast to ClientUtil. A value of any other type
                        // throws ClassCastException, which sneakyThrow passes on.
                        ClientUtil provider = (ClientUtil) current;
                        // showIf picks the search mode: 1 walks every handle the provider lists, 0
                        // checks only the provider's single handle.
                        state = showIf ? 1 : 0;
                        matchProvider:
                        while (true) {
                            afterMatch: {
                                resetState: {
                                    checkMatch: {
                                        singleHandler: {
                                            // Under a zero-or-negative key or a zero flow flag, no
                                            // handle is looked at, and control jumps straight to
                                            // the code after the match blocks.
                                            if (iesFilePath <= 0L || flow == 0) {
                                                break checkMatch;
                                            }
                                            // With showIf false, the jump skips the handle list
                                            // and goes to the single-handle check that follows
                                            // this block.
                                            if (state == 0) {
                                                break singleHandler;
                                            }
                                            // Asks the provider for an Iterable of its handles.
                                            // The iterator is taken from it directly, and its
                                            // hasNext and next are then called through reflection.
                                            Object[] handlesArgs = ReflectionHelper.packArgs(listKey);
                                            Method handlesMethod = ReflectionHelper.findMethod(-387144189793596076L, iesFilePath);
                                            Iterable handles;
                                            try {
                                                handles = (Iterable) handlesMethod.invoke(provider, handlesArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Iterator handleIterator = handles.iterator();
                                            // Walks the handles one by one, stopping at the first
                                            // whose environment equals model. When none is left,
                                            // the code below the if moves on to the next provider.
                                            while (true) {
                                                Object[] moreArgs = ReflectionHelper.emptyArgs();
                                                Method moreMethod = ReflectionHelper.findMethod(-399436812061163501L,
                                                        iesFilePath);
                                                boolean more;
                                                try {
                                                    more = (Boolean) moreMethod.invoke(handleIterator, moreArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                if (more) {
                                                    Object[] handleArgs = ReflectionHelper.emptyArgs();
                                                    Method handleMethod = ReflectionHelper.findMethod(-398789966996490140L,
                                                            iesFilePath);
                                                    Object next;
                                                    try {
                                                        next = handleMethod.invoke(handleIterator, handleArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    // Each element is cast to Handle before its
                                                    // environment is read. The order of the handle list
                                                    // decides which match wins when several share an
                                                    // environment.
                                                    Handle handle = (Handle) next;
                                                    Object[] environmentArgs = ReflectionHelper.packArgs(environmentKey);
                                                    Method environmentMethod = ReflectionHelper.findMethod(-406507115053620772L,
                                                            iesFilePath);
                                                    Environment handleEnvironment;
                                                    try {
                                                        handleEnvironment = (Environment) environmentMethod.invoke(handle, environmentArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    // model.equals is called with the handle's
                                                    // environment as argument, so a handle whose
                                                    // environment is null compares as not equal and does
                                                    // not throw.
                                                    state = model.equals(handleEnvironment) ? 1 : 0;
                                                    if (flow == 0) {
                                                        continue takeProvider;
                                                    }
                                                    if (iesFilePath < 0L) {
                                                        continue matchProvider;
                                                    }
                                                    // On a match, the provider is asked for the result
                                                    // using the split handlerKey, and the search ends
                                                    // there.
                                                    if (state != 0) {
                                                        Object[] resultArgs = ReflectionHelper.packArgs(handlerHigh,
                                                                (char) handlerMid, (short) handlerLow);
                                                        Method resultMethod = ReflectionHelper.findMethod(-385787881343570651L,
                                                                iesFilePath);
                                                        try {
                                                            return (PluginUrlProvider) resultMethod.invoke(provider, resultArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    }
                                                    if (flow != 0) {
                                                        continue;
                                                    }
                                                }
                                                // All handles are used up without a match. With a
                                                // non-zero flow flag, state becomes non-zero, and
                                                // the break leads to continue nextProvider, which
                                                // tries the next provider.
                                                state = flow;
                                                if (iesFilePath >= 0L) {
                                                    if (iesFilePath >= 0L) {
                                                        if (state == 0) {
                                                            break;
                                                        }
                                                        break resetState;
                                                    }
                                                    break afterMatch;
                                                }
                                                continue takeProvider;
                                            }
                                        }
                                        // Single-handle mode: the provider returns one handle,
                                        // fetched with singleKey, and only its environment is
                                        // compared.
                                        Object[] singleArgs = ReflectionHelper.packArgs(singleKey);
                                        Method singleMethod = ReflectionHelper.findMethod(-386919147399743749L, iesFilePath);
                                        Object single;
                                        try {
                                            single = singleMethod.invoke(provider, singleArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] singleEnvironmentArgs = ReflectionHelper.packArgs(environmentKey);
                                        Method singleEnvironmentMethod = ReflectionHelper.findMethod(-406507115053620772L, iesFilePath);
                                        Environment singleEnvironment;
                                        try {
                                            singleEnvironment = (Environment) singleEnvironmentMethod.invoke(single, singleEnvironmentArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // Same equals rule as in the handle walk: the non-null
                                        // model is the receiver, so a null environment on the
                                        // handle just fails to match.
                                        state = model.equals(singleEnvironment) ? 1 : 0;
                                    }
                                    if (iesFilePath <= 0L) {
                                        break afterMatch;
                                    }
                                    // A matching single handle returns the same result call as the
                                    // handle walk, built from the three parts of handlerKey.
                                    if (state != 0) {
                                        Object[] resultArgs = ReflectionHelper.packArgs(handlerHigh, (char) handlerMid, (short) handlerLow);
                                        Method resultMethod = ReflectionHelper.findMethod(-385787881343570651L, iesFilePath);
                                        try {
                                            return (PluginUrlProvider) resultMethod.invoke(provider, resultArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                }
                                // No single-handle match. A non-zero flow flag puts a non-zero
                                // value in state, so the check below goes on to the next provider.
                                state = flow;
                            }
                            // A state of zero here goes to the fallback branch; any other value
                            // tries the next registry entry.
                            if (state == 0) {
                                useDefault = 1;
                                continue checkProvider;
                            }
                            continue nextProvider;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Builds the failure message for the given check code and throws it
    private static void failWithMessage(int code) {
        RuntimeException failure;
        // Only the low 32 bits are used: each decodeString call passes (int) key as its third
        // argument.
        long key = 804068295719L;
        // Read once. It controls how large the argument array is and whether the switches below
        // run one case or fall through.
        int flow = ClientUtil.flowFlag();
        String format;
        // Code 3 reads a different format string from the table than every other code does.
        if (code == 3) {
            // Each decodeString call passes two constant expressions plus the key. The first,
            // combined with the key, picks the table slot; the second, combined with the key,
            // gives the starting key for decoding that slot.
            format = decodeString(-909363660 + -(char) -18180, 909494730 - (char) -13089, (int) key);
        } else {
            format = decodeString(-909363660 + -(char) -18181, 909494730 - (char) -10853, (int) key);
        }
        int size = code;
        // With a non-zero flag the array has two slots, or three for code 3, which matches the
        // slots the switches below fill on that path.
        if (flow != 0) {
            size = 2;
            if (code == 3) {
                size = 3;
            }
        }
        Object[] args = new Object[size];
        // The first argument is one table string for code 3 and another for every other code.
        if (flow != 0) {
            switch (code) {
                default:
                    args[0] = decodeString(-909363660 + -(char) -18183, -909363660 + -(char) -15472, (int) key);
                    break;
                case 3:
                    args[0] = decodeString(-909363660 + -(char) -18182, -909363660 + -(char) -13491, (int) key);
                    break;
            }
        }
        // Fills args[1] from a table string chosen by code. With a non-zero flag, each case breaks
        // at once. With a zero flag, the cases fall through to the next one, each overwriting
        // args[1], up to case 5.
        switch (code) {
            default:
                args[1] = decodeString(-909363660 + -(char) -18185, 909363660 + (char) -45, (int) key);
                if (flow != 0) {
                    break;
                }
            case 1:
                args[1] = decodeString(-909363660 + -(char) -18184, 909363660 + (char) -10883, (int) key);
                if (flow != 0) {
                    break;
                }
            case 2:
                args[1] = decodeString(-909363660 + -(char) -18187, 909494730 - (char) -6201, (int) key);
                if (flow != 0) {
                    break;
                }
            case 3:
                args[1] = decodeString(-909363660 + -(char) -18186, -909363660 + -(char) -2940, (int) key);
                if (flow != 0) {
                    break;
                }
            case 4:
                args[1] = decodeString(-909363660 + -(char) -18173, 909363660 + (char) -18384, (int) key);
                if (flow != 0) {
                    break;
                }
            case 5:
                args[1] = decodeString(-909363660 + -(char) -18172, -909494730 - -(char) -9782, (int) key);
                break;
        }
        // Only code 3 gets a third argument on the path with a non-zero flag; other codes break
        // before args[2] is written.
        switch (code) {
            default:
                if (flow != 0) {
                    break;
                }
            case 3:
                args[2] = decodeString(-909363660 + -(char) -18175, -909494730 - -(char) -1388, (int) key);
                break;
        }
        // Standard Java formatting: extra arguments are ignored, and a missing argument a
        // specifier needs raises IllegalFormatException before anything below runs.
        String message = String.format(format, args);
        switch (code) {
            case 3:
                failure = new IllegalArgumentException(message);
                break;
            default:
                failure = new IllegalStateException(message);
                break;
        }
        // Throwing here ends every call. The callers that invoke this through reflection rethrow
        // the cause taken from InvocationTargetException.
        throw failure;
    }

    /**
     * Returns its argument unchanged. throw unwrap(e) therefore rethrows the same
     * IllegalStateException object, keeping its stack trace and message.
     */
    private static IllegalStateException unwrap(IllegalStateException c) {
        return c;
    }

    // Decrypts and caches one entry of the string table
    private static String decodeString(int code, int decryptionAlg, int invocationCount) {
        // Masking keeps 16 bits, giving 0 to 65535, but the arrays have only 11 slots. So the
        // constants callers pass must XOR down to an index below 11, or the array access throws.
        int index = (code ^ invocationCount ^ 0xfffff91e) & 0xffff;
        // A slot is decoded once. Later calls for the same slot return the cached interned string
        // without reading encodedStrings.
        if (decodedStrings[index] == null) {
            // toCharArray gives a fresh copy, so decoding in place leaves the stored encoded
            // string unchanged.
            char[] charArray = encodedStrings[index].toCharArray();
            int i;
            // Only the low 8 bits of the first character choose the seed, so first characters that
            // differ only above bit 7 get the same seed.
            switch (charArray[0] & 0xff) {
                case 0:
                    i = 71;
                    break;
                case 1:
                    i = 132;
                    break;
                case 2:
                    i = 70;
                    break;
                case 3:
                    i = 215;
                    break;
                case 4:
                    i = 35;
                    break;
                case 5:
                    i = 74;
                    break;
                case 6:
                    i = 177;
                    break;
                case 7:
                    i = 182;
                    break;
                case 8:
                    i = 48;
                    break;
                case 9:
                    i = 95;
                    break;
                case 10:
                    i = 210;
                    break;
                case 11:
                    i = 183;
                    break;
                case 12:
                    i = 12;
                    break;
                case 13:
                    i = 213;
                    break;
                case 14:
                    i = 128;
                    break;
                case 15:
                    i = 246;
                    break;
                case 16:
                    i = 33;
                    break;
                case 17:
                    i = 107;
                    break;
                case 18:
                    i = 67;
                    break;
                case 19:
                    i = 238;
                    break;
                case 20:
                    i = 56;
                    break;
                case 21:
                    i = 193;
                    break;
                case 22:
                    i = 200;
                    break;
                case 23:
                    i = 108;
                    break;
                case 24:
                    i = 41;
                    break;
                case 25:
                    i = 185;
                    break;
                case 26:
                    i = 61;
                    break;
                case 27:
                    i = 17;
                    break;
                case 28:
                    i = 214;
                    break;
                case 29:
                    i = 51;
                    break;
                case 30:
                    i = 154;
                    break;
                case 31:
                    i = 109;
                    break;
                case 32:
                    i = 230;
                    break;
                case 33:
                    i = 96;
                    break;
                case 34:
                    i = 241;
                    break;
                case 35:
                    i = 122;
                    break;
                case 36:
                    i = 174;
                    break;
                case 37:
                    i = 227;
                    break;
                case 38:
                    i = 234;
                    break;
                case 39:
                    i = 221;
                    break;
                case 40:
                    i = 59;
                    break;
                case 41:
                    i = 7;
                    break;
                case 42:
                    i = 28;
                    break;
                case 43:
                    i = 24;
                    break;
                case 44:
                    i = 90;
                    break;
                case 45:
                    i = 195;
                    break;
                case 46:
                    i = 102;
                    break;
                case 47:
                    i = 219;
                    break;
                case 48:
                    i = 240;
                    break;
                case 49:
                    i = 140;
                    break;
                case 50:
                    i = 203;
                    break;
                case 51:
                    i = 198;
                    break;
                case 52:
                    i = 202;
                    break;
                case 53:
                    i = 218;
                    break;
                case 54:
                    i = 73;
                    break;
                case 55:
                    i = 199;
                    break;
                case 56:
                    i = 30;
                    break;
                case 57:
                    i = 228;
                    break;
                case 58:
                    i = 25;
                    break;
                case 59:
                    i = 3;
                    break;
                case 60:
                    i = 81;
                    break;
                case 61:
                    i = 222;
                    break;
                case 62:
                    i = 111;
                    break;
                case 63:
                    i = 152;
                    break;
                case 64:
                    i = 137;
                    break;
                case 65:
                    i = 78;
                    break;
                case 66:
                    i = 21;
                    break;
                case 67:
                    i = 237;
                    break;
                case 68:
                    i = 211;
                    break;
                case 69:
                    i = 49;
                    break;
                case 70:
                    i = 14;
                    break;
                case 71:
                    i = 64;
                    break;
                case 72:
                    i = 192;
                    break;
                case 73:
                    i = 121;
                    break;
                case 74:
                    i = 157;
                    break;
                case 75:
                    i = 229;
                    break;
                case 76:
                    i = 0;
                    break;
                case 77:
                    i = 80;
                    break;
                case 78:
                    i = 248;
                    break;
                case 79:
                    i = 68;
                    break;
                case 80:
                    i = 85;
                    break;
                case 81:
                    i = 50;
                    break;
                case 82:
                    i = 179;
                    break;
                case 83:
                    i = 84;
                    break;
                case 84:
                    i = 250;
                    break;
                case 85:
                    i = 19;
                    break;
                case 86:
                    i = 243;
                    break;
                case 87:
                    i = 188;
                    break;
                case 88:
                    i = 75;
                    break;
                case 89:
                    i = 124;
                    break;
                case 90:
                    i = 18;
                    break;
                case 91:
                    i = 155;
                    break;
                case 92:
                    i = 164;
                    break;
                case 93:
                    i = 113;
                    break;
                case 94:
                    i = 88;
                    break;
                case 95:
                    i = 220;
                    break;
                case 96:
                    i = 23;
                    break;
                case 97:
                    i = 62;
                    break;
                case 98:
                    i = 40;
                    break;
                case 99:
                    i = 79;
                    break;
                case 100:
                    i = 5;
                    break;
                case 101:
                    i = 4;
                    break;
                case 102:
                    i = 131;
                    break;
                case 103:
                    i = 127;
                    break;
                case 104:
                    i = 110;
                    break;
                case 105:
                    i = 145;
                    break;
                case 106:
                    i = 190;
                    break;
                case 107:
                    i = 139;
                    break;
                case 108:
                    i = 119;
                    break;
                case 109:
                    i = 197;
                    break;
                case 110:
                    i = 225;
                    break;
                case 111:
                    i = 66;
                    break;
                case 112:
                    i = 232;
                    break;
                case 113:
                    i = 13;
                    break;
                case 114:
                    i = 233;
                    break;
                case 115:
                    i = 138;
                    break;
                case 116:
                    i = 134;
                    break;
                case 117:
                    i = 86;
                    break;
                case 118:
                    i = 175;
                    break;
                case 119:
                    i = 150;
                    break;
                case 120:
                    i = 106;
                    break;
                case 121:
                    i = 162;
                    break;
                case 122:
                    i = 9;
                    break;
                case 123:
                    i = 253;
                    break;
                case 124:
                    i = 39;
                    break;
                case 125:
                    i = 91;
                    break;
                case 126:
                    i = 98;
                    break;
                case 127:
                    i = 247;
                    break;
                case 128:
                    i = 165;
                    break;
                case 129:
                    i = 57;
                    break;
                case 130:
                    i = 93;
                    break;
                case 131:
                    i = 114;
                    break;
                case 132:
                    i = 15;
                    break;
                case 133:
                    i = 249;
                    break;
                case 134:
                    i = 196;
                    break;
                case 135:
                    i = 170;
                    break;
                case 136:
                    i = 100;
                    break;
                case 137:
                    i = 252;
                    break;
                case 138:
                    i = 216;
                    break;
                case 139:
                    i = 242;
                    break;
                case 140:
                    i = 212;
                    break;
                case 141:
                    i = 163;
                    break;
                case 142:
                    i = 235;
                    break;
                case 143:
                    i = 130;
                    break;
                case 144:
                    i = 168;
                    break;
                case 145:
                    i = 1;
                    break;
                case 146:
                    i = 133;
                    break;
                case 147:
                    i = 244;
                    break;
                case 148:
                    i = 117;
                    break;
                case 149:
                    i = 53;
                    break;
                case 150:
                    i = 125;
                    break;
                case 151:
                    i = 239;
                    break;
                case 152:
                    i = 16;
                    break;
                case 153:
                    i = 186;
                    break;
                case 154:
                    i = 135;
                    break;
                case 155:
                    i = 116;
                    break;
                case 156:
                    i = 129;
                    break;
                case 157:
                    i = 156;
                    break;
                case 158:
                    i = 166;
                    break;
                case 159:
                    i = 52;
                    break;
                case 160:
                    i = 151;
                    break;
                case 161:
                    i = 236;
                    break;
                case 162:
                    i = 58;
                    break;
                case 163:
                    i = 31;
                    break;
                case 164:
                    i = 8;
                    break;
                case 165:
                    i = 89;
                    break;
                case 166:
                    i = 77;
                    break;
                case 167:
                    i = 226;
                    break;
                case 168:
                    i = 42;
                    break;
                case 169:
                    i = 158;
                    break;
                case 170:
                    i = 26;
                    break;
                case 171:
                    i = 115;
                    break;
                case 172:
                    i = 181;
                    break;
                case 173:
                    i = 36;
                    break;
                case 174:
                    i = 178;
                    break;
                case 175:
                    i = 126;
                    break;
                case 176:
                    i = 189;
                    break;
                case 177:
                    i = 167;
                    break;
                case 178:
                    i = 60;
                    break;
                case 179:
                    i = 251;
                    break;
                case 180:
                    i = 118;
                    break;
                case 181:
                    i = 2;
                    break;
                case 182:
                    i = 142;
                    break;
                case 183:
                    i = 11;
                    break;
                case 184:
                    i = 34;
                    break;
                case 185:
                    i = 191;
                    break;
                case 186:
                    i = 94;
                    break;
                case 187:
                    i = 103;
                    break;
                case 188:
                    i = 76;
                    break;
                case 189:
                    i = 201;
                    break;
                case 190:
                    i = 105;
                    break;
                case 191:
                    i = 187;
                    break;
                case 192:
                    i = 176;
                    break;
                case 193:
                    i = 147;
                    break;
                case 194:
                    i = 92;
                    break;
                case 195:
                    i = 44;
                    break;
                case 196:
                    i = 120;
                    break;
                case 197:
                    i = 171;
                    break;
                case 198:
                    i = 153;
                    break;
                case 199:
                    i = 20;
                    break;
                case 200:
                    i = 32;
                    break;
                case 201:
                    i = 43;
                    break;
                case 202:
                    i = 46;
                    break;
                case 203:
                    i = 54;
                    break;
                case 204:
                    i = 47;
                    break;
                case 205:
                    i = 245;
                    break;
                case 206:
                    i = 65;
                    break;
                case 207:
                    i = 180;
                    break;
                case 208:
                    i = 63;
                    break;
                case 209:
                    i = 55;
                    break;
                case 210:
                    i = 38;
                    break;
                case 211:
                    i = 254;
                    break;
                case 212:
                    i = 10;
                    break;
                case 213:
                    i = 6;
                    break;
                case 214:
                    i = 144;
                    break;
                case 215:
                    i = 99;
                    break;
                case 216:
                    i = 206;
                    break;
                case 217:
                    i = 208;
                    break;
                case 218:
                    i = 72;
                    break;
                case 219:
                    i = 149;
                    break;
                case 220:
                    i = 161;
                    break;
                case 221:
                    i = 217;
                    break;
                case 222:
                    i = 141;
                    break;
                case 223:
                    i = 146;
                    break;
                case 224:
                    i = 104;
                    break;
                case 225:
                    i = 22;
                    break;
                case 226:
                    i = 173;
                    break;
                case 227:
                    i = 69;
                    break;
                case 228:
                    i = 82;
                    break;
                case 229:
                    i = 194;
                    break;
                case 230:
                    i = 255;
                    break;
                case 231:
                    i = 159;
                    break;
                case 232:
                    i = 184;
                    break;
                case 233:
                    i = 45;
                    break;
                case 234:
                    i = 83;
                    break;
                case 235:
                    i = 37;
                    break;
                case 236:
                    i = 112;
                    break;
                case 237:
                    i = 231;
                    break;
                case 238:
                    i = 148;
                    break;
                case 239:
                    i = 143;
                    break;
                case 240:
                    i = 209;
                    break;
                case 241:
                    i = 87;
                    break;
                case 242:
                    i = 136;
                    break;
                case 243:
                    i = 207;
                    break;
                case 244:
                    i = 97;
                    break;
                case 245:
                    i = 27;
                    break;
                case 246:
                    i = 204;
                    break;
                case 247:
                    i = 123;
                    break;
                case 248:
                    i = 224;
                    break;
                case 249:
                    i = 169;
                    break;
                case 250:
                    i = 205;
                    break;
                case 251:
                    i = 160;
                    break;
                case 252:
                    i = 101;
                    break;
                case 253:
                    i = 172;
                    break;
                case 254:
                    i = 223;
                    break;
                default:
                    i = 29;
                    break;
            }
            int seed = i;
            // The caller's second argument and its key are XORed together. The low byte then feeds
            // the even-position key and the next byte feeds the odd-position key.
            int keyBits = decryptionAlg ^ invocationCount;
            // Subtraction modulo 256: for example, a low byte of 10 with seed 30 gives -20, which
            // the next line turns into 236.
            int evenKey = (keyBits & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Masking with 0xffff and shifting right by 8 isolates bits 8 to 15. For example, key
            // bits 0x1234 give 0x12 before the seed is subtracted.
            int oddKey = ((keyBits & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Every character is decoded, the first one included, even though its encoded value
            // already chose the seed.
            for (int position = 0; position < charArray.length; position++) {
                // Even and odd positions use separate keys, so each half of the string is decoded
                // on its own chain.
                if (position % 2 == 0) {
                    charArray[position] = (char) (charArray[position] ^ evenKey);
                    // Rotates the 8-bit key right by 3, then XORs in the character just decoded.
                    // For example, key 1 rotates to 32, since 1 >>> 3 is 0 and 1 << 5 is 32.
                    // Because each step depends on the character before it, decoding must run from
                    // left to right.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[position]) & 0xff;
                } else {
                    charArray[position] = (char) (charArray[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[position]) & 0xff;
                }
            }
            // Interned, like the table entries built by the static initializer. Equal decoded
            // strings are therefore the same object.
            decodedStrings[index] = new String(charArray).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Generic trick to throw any Throwable without declaring it: T is inferred as RuntimeException
     * at each call site, and the cast is erased. The declared return type lets callers write throw
     * sneakyThrow(th), but the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
