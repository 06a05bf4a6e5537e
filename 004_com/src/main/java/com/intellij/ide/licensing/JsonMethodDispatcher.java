/*
 * Runs a streaming Jackson parse of a byte array through a JsonVisitor, and offers three entry
 * points that build argument arrays and invoke methods located at runtime through
 * ReflectionHelper. parseInto opens the parser, and the visit methods walk objects, fields, values
 * and arrays recursively. Each step reaches the next one by a reflective call whose argument list
 * matches one of these private methods' parameters. Each long parameter is XORed with fixed
 * constants to derive the values passed down, and some of these are split into an int, a char and
 * a short. A visitor callback that returns false throws SkipSignal, which parseInto catches to
 * stop early; unexpected tokens lead to calls shaped like reportUnexpectedToken or
 * throwFormatError, whose messages come from decodeString's cached table.
 */
package com.intellij.ide.licensing;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * The class is final and holds only static members.
 */
@ApiStatus.Internal
public final class JsonMethodDispatcher {
    /**
     * Holds the masked strings the static initializer produces, one per chunk; decodeString reads
     * an entry by its index and unmasks it on first use.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings, where a null slot means that entry has not been
     * decoded yet; both arrays have two slots, so any index decodeString computes must be 0 or 1.
     */
    private static final String[] decodedStrings;

    // Unmasks the packed string table; each chunk is prefixed by its length.
    static {
        // Holds at most two chunks, since each chunk is stored through strings[count++].
        String[] strings = new String[2];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // Length of the first chunk; each later chunk's length is read from the char just before
        // that chunk.
        char chunkLength = '\u0011';
        // Starts at -1 because the loop increments position before each substring, so the first
        // chunk begins at 0 and each later chunk begins one past its length char.
        int position = -1;
        while (true) {
            position++;
            // Copies out exactly chunkLength chars starting at position, so each chunk is unmasked
            // on its own.
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by position within the chunk, so chars 0, 7
                // and 14 share one mask.
                switch (index % 7) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 58;
                        break;
                    case 2:
                        mask = 43;
                        break;
                    case 3:
                        mask = 125;
                        break;
                    case 4:
                        mask = 43;
                        break;
                    case 5:
                        mask = 123;
                        break;
                    default:
                        mask = 67;
                        break;
                }
                // Each char is XORed with 15 ^ mask rather than with mask alone; at position 0
                // that is 15 ^ 68 = 75.
                chars[index] = (char) (chars[index] ^ (15 ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal entries share one String instance.
            strings[count++] = new String(chars).intern();
            // Moves past the chunk just read; if data remains, the char at the new position is the
            // next chunk's length, and the loop's increment then steps over that char.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            break;
        }
        encodedStrings = strings;
        // Starts empty; decodeString fills slots on demand.
        decodedStrings = new String[2];
    }

    /**
     * Builds an argument array from d XOR a constant, the bytes, the key and a null, then invokes
     * the method that ReflectionHelper.findMethod resolves from a fixed id and d. The receiver is
     * null, so the target has to be static. InvocationTargetException is unwrapped, so callers see
     * the target's own exception rather than the reflection wrapper.
     */
    public static Object dispatchWithKey(byte[] bytes, TypeKey key, long d) throws Throwable {
        Object[] args = ReflectionHelper.buildArgs(d ^ 0x528167237472L, bytes, key, null);
        Method method = ReflectionHelper.findMethod(-3012613511600391535L, d);
        try {
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            // Rethrowing the cause keeps SkipSignal, JsonFormatException and any other failure of
            // the invoked method intact for the caller.
            throw e.getTargetException();
        }
    }

    /**
     * Packs fqn, key and three pieces of contextHandle XOR a constant into a new ParseContext and
     * passes it with the bytes to a static method found at runtime. It then reads one field of the
     * returned ParseContext reflectively and returns it cast to String. If the invoked method
     * returns something other than a ParseContext, the cast throws ClassCastException.
     */
    public static Object readStringField(long contextHandle, byte[] bytes, TypeKey key, String fqn) throws Throwable {
        // The XORed value is split three ways: the high 32 bits become an int, bits 16 to 31 a
        // char, and the low 16 bits a short. For d1 = 0x00001234ABCD5678 that gives 0x1234, 0xABCD
        // and 0x5678.
        long d1 = contextHandle ^ 0x4e2acba21093L;
        Object[] args = ReflectionHelper.buildArgs(bytes,
                new ParseContext(fqn, (int) (d1 >>> 32), (char) (int) (d1 << 32 >>> 48), key, (short) (int) (d1 << 48 >>> 48)),
                contextHandle ^ 0x323df8c3720eL);
        // The method id is fixed, while the second argument is the caller's contextHandle, so
        // different handles can resolve differently.
        Method method = ReflectionHelper.findMethod(-6515805815301416005L, contextHandle);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        ParseContext context = (ParseContext) result;
        // The field is looked up from an id and contextHandle and read from the context the
        // invoked method returned, so whatever that method stored there is what callers get.
        return (String) ReflectionHelper.findField(-6515785274624797485L, contextHandle).get(context);
    }

    /**
     * Runs in two reflective steps. A static method first receives the bytes, a new CallChain
     * built from d1, the extra keys and key, and d2, and must return a CallChain. An instance
     * method is then invoked on that chain with d3, and its result is returned. Both lookups use
     * d, while the three derived values each use their own XOR constant.
     */
    public static Object invokeChain(byte[] bytes, long d, TypeKey key, TypeKey... keys) throws Throwable {
        long d1 = d ^ 0x35925954a82dL;
        long d2 = d ^ 0x29dac23c4236L;
        long d3 = d ^ 0xa6353e25825L;
        Object[] args = ReflectionHelper.buildArgs(bytes, new CallChain(d1, keys, key), d2);
        Method method = ReflectionHelper.findMethod(-7661978916802270333L, d);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // Throws ClassCastException if the first step returns anything other than a CallChain.
        CallChain chain = (CallChain) result;
        Object[] chainArgs = ReflectionHelper.buildArgs(d3);
        // Invoked with the chain as receiver, so the resolved method must be an instance method of
        // that object's class.
        Method chainMethod = ReflectionHelper.findMethod(-7661823718309897198L, d);
        try {
            return chainMethod.invoke(chain, chainArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * Parses bytes with a fresh Jackson parser, hands the first token to the object walk, and
     * returns the visitor it was given. d is split into an int, a char and a short as in
     * readStringField, using its own constant. The argument order (int, null key, parser, char,
     * visitor, short) matches visitObject's parameters.
     */
    private static JsonVisitor parseInto(byte[] bytes, JsonVisitor v, long d) throws Throwable {
        long d1 = d ^ 0x1b419f35b037L;
        int d2 = (int) (d1 >>> 32);
        int d3 = (int) (d1 << 32 >>> 48);
        int d4 = (int) (d1 << 48 >>> 48);
        // The flag from ClientUtil gates all parsing: when it is zero, the parser is created and
        // closed without reading a token, and v comes back unchanged.
        int flag = ClientUtil.readFlag();
        try {
            // JsonFactory detects the byte encoding of the input itself when given raw bytes.
            JsonParser parser = new JsonFactory().createParser(bytes);
            if (flag != 0) {
                try {
                    // nextToken returns null for empty input; nothing is visited then, and the
                    // parser is only closed.
                    if (parser.nextToken() != null) {
                        Object[] args = ReflectionHelper.buildArgs(d2, null, parser, (char) d3, v, (short) d4);
                        Method method = ReflectionHelper.findMethod(-2909897766025495695L, d);
                        try {
                            method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable e) {
                    // Close the parser but keep the original failure
                    if (d >= 0L && parser != null) {
                        // Closing happens here only when d is non-negative. addSuppressed attaches
                        // any close failure to the original exception instead of replacing it, so
                        // the caller sees the parse error first.
                        try {
                            parser.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }
                    // Rethrows the original Throwable; a SkipSignal from deep in the walk passes
                    // through here and is then absorbed by the outer handler.
                    throw e;
                }
                if (parser == null) {
                    return v;
                }
            }
            // Closes the parser after a complete walk, and also when the flag is zero.
            parser.close();
        } catch (SkipSignal ignored) {
            // A rejected value ends parsing early
        }
        // Reached both after a full walk and after a SkipSignal, so the return value does not tell
        // an early stop from a complete parse.
        return v;
    }

    /**
     * Visits one JSON object whose START_OBJECT is the current token, leaving the parser on the
     * token after the matching END_OBJECT. It rebuilds d from its three pieces and derives further
     * values by XOR. It then asks the visitor whether to enter the object, walks or skips the
     * fields, and reports the end to the visitor.
     */
    private static void visitObject(int keyHigh, String key, JsonParser p, char keyMiddle, JsonVisitor v, short keyLow) throws IOException {
        try {
            // Reassembles the long that the caller split: the int fills bits 32 to 63, the char
            // bits 16 to 31, and the short bits 0 to 15. Shifting left by 48 and then unsigned
            // right discards sign extension, so a negative short with bits 0x9ABC still
            // contributes 0x9ABC rather than ones in the upper bits.
            long d = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // d3 and d7 are split the same way to feed the start and end visitor callbacks, each
            // with its own constant.
            long d3 = d ^ 0x525c70034802L;
            int d4 = (int) (d3 >>> 32);
            int d5 = (int) (d3 << 32 >>> 48);
            int d6 = (int) (d3 << 48 >>> 48);
            long fieldsHandle = d ^ 0x6c8ea8653625L;
            long d7 = d ^ 0x298bd29f39b2L;
            int d8 = (int) (d7 >>> 32);
            int d9 = (int) (d7 << 32 >>> 48);
            int d10 = (int) (d7 << 48 >>> 48);
            long contextHandle = d ^ 0x8e70ed58aedL;
            // Uses nextFlag rather than readFlag; a non-zero flag sends control straight to the
            // unexpected-token call, whatever the token is.
            int flag = ClientUtil.nextFlag();
            JsonToken t = p.currentToken();
            if (flag != 0 || t != JsonToken.START_OBJECT) {
                // Arguments match reportUnexpectedToken's parameters, the derived long and the
                // offending token. If that call returns, this method returns without consuming a
                // token.
                Object[] args = ReflectionHelper.buildArgs(contextHandle, t);
                Method method = ReflectionHelper.findMethod(7469360925437787492L, d);
                try {
                    method.invoke(null, args);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // The start callback receives the int, the field name (null at top level or for an
            // array element), the char and the short, and returns whether the visitor wants the
            // object's contents.
            Object[] startArgs = ReflectionHelper.buildArgs(d4, key, (char) d5, (short) d6);
            Method startMethod = ReflectionHelper.findMethod(7470280281929050639L, d);
            boolean bl0;
            try {
                bl0 = (Boolean) startMethod.invoke(v, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (bl0) {
                // Moves off START_OBJECT, so the field walk begins at the first FIELD_NAME, or at
                // END_OBJECT for an empty object.
                p.nextToken();
                // Arguments match visitFields' parameters; the walk is expected to stop with
                // END_OBJECT as the current token for the check below.
                Object[] fieldsArgs = ReflectionHelper.buildArgs(p, fieldsHandle, v);
                Method fieldsMethod = ReflectionHelper.findMethod(7469244821915905567L, d);
                try {
                    fieldsMethod.invoke(null, fieldsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                // skipChildren moves to the matching END_OBJECT without calling the visitor, so a
                // declined object still gets its end callback.
                p.skipChildren();
            }

            t = p.currentToken();
            // A negative keyHigh means d itself was negative; the method then returns with the
            // parser still on END_OBJECT and makes no end callback.
            if (keyHigh < 0) {
                return;
            }
            if (t == JsonToken.END_OBJECT) {
                // If the end callback returns false, SkipSignal is thrown, which ends the whole
                // parse in parseInto.
                Object[] endArgs = ReflectionHelper.buildArgs(d8, key, (char) d9, (short) d10);
                Method endMethod = ReflectionHelper.findMethod(7469355325787037539L, d);
                boolean bl1;
                try {
                    bl1 = (Boolean) endMethod.invoke(v, endArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!bl1) {
                    throw new SkipSignal();
                }
                // Consumes END_OBJECT so the enclosing field or array walk sees the next sibling
                // token.
                p.nextToken();
                return;
            }

            // Reached when the field walk stopped on something other than END_OBJECT, such as
            // END_ARRAY.
            Object[] args = ReflectionHelper.buildArgs(contextHandle, t);
            Method method = ReflectionHelper.findMethod(7469360925437787492L, d);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            // sneakyThrow rethrows the same Throwable unchanged, so checked exceptions from
            // reflective targets and SkipSignal leave without being wrapped, even though the
            // throws clause names only IOException.
            throw sneakyThrow(e);
        }
    }

    /**
     * Walks the fields of the current object, visiting the value of each field name, and leaves
     * END_OBJECT as the current token. Each value visit must move the parser past its value;
     * otherwise the loop would meet the same token again.
     */
    private static void visitFields(JsonParser p, long d, JsonVisitor v) throws IOException {
        try {
            long valueHandle = d ^ 0x77c86e13523cL;
            long contextHandle = d ^ 0x6469a6b0bcc8L;
            // When the flag is non-zero, the loop body runs once: one field is visited, or the
            // current non-field token is reported, even if it is END_OBJECT.
            int flag = ClientUtil.nextFlag();
            do {
                JsonToken t = p.currentToken();
                if (t == JsonToken.FIELD_NAME) {
                    // The name is read before nextToken, because after advancing the parser sits
                    // on the value.
                    String key = p.currentName();
                    p.nextToken();
                    // Arguments match visitValue's parameters, with the field name as key.
                    Object[] args = ReflectionHelper.buildArgs(key, p, valueHandle, v);
                    Method method = ReflectionHelper.findMethod(5876542011656268451L, d);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    if (flag == 0) {
                        if (t == JsonToken.END_OBJECT) {
                            return;
                        }
                        // END_ARRAY also ends the walk when d is non-negative; the object visit
                        // then reports it, because it is not END_OBJECT.
                        if (d >= 0L && t == JsonToken.END_ARRAY) {
                            return;
                        }
                    }
                    Object[] args = ReflectionHelper.buildArgs(contextHandle, t);
                    Method method = ReflectionHelper.findMethod(5876613266557619009L, d);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } while (flag == 0);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Visits one value at the current token. A scalar goes to the visitor as text, an object or
     * array goes to the matching walk, and any other token produces an error message. On success
     * the parser is left on the token after the value.
     */
    private static void visitValue(String key, JsonParser p, long d, JsonVisitor v) throws IOException {
        try {
            long d1 = d ^ 0x5255641f7352L;
            int d2 = (int) (d1 >>> 32);
            int d3 = (int) (d1 << 32 >>> 48);
            int d4 = (int) (d1 << 48 >>> 48);
            long d5 = d ^ 0x1b46c6766419L;
            int d6 = (int) (d5 >>> 32);
            int d7 = (int) (d5 << 32 >>> 48);
            int d8 = (int) (d5 << 48 >>> 48);
            long arrayHandle = d ^ 0x29e62ddbd7f3L;
            // With a zero flag, scalars and nested objects are not handled in the block below, and
            // the expected token further down is START_OBJECT.
            int flag = ClientUtil.readFlag();
            JsonToken t = p.currentToken();
            if (flag != 0) {
                if (t.isScalarValue()) {
                    // The scalar callback gets the key, the pieces of d1 and p.getText(), so
                    // numbers, booleans and null reach the visitor in their text form.
                    Object[] args = ReflectionHelper.buildArgs(key, d2, (char) d3, p.getText(), (short) d4);
                    Method method = ReflectionHelper.findMethod(266280980772991671L, d);
                    boolean bl0;
                    try {
                        bl0 = (Boolean) method.invoke(v, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A false reply stops the parse through SkipSignal.
                    if (!bl0) {
                        throw new SkipSignal();
                    }
                    // Advances past the scalar so the next field or element starts on its own
                    // token.
                    p.nextToken();
                    return;
                }
                // Nested objects are handled here only when d is positive; the arguments match
                // visitObject's parameters, with d5 split into an int, a char and a short.
                if (d > 0L && t == JsonToken.START_OBJECT) {
                    Object[] args = ReflectionHelper.buildArgs(d6, key, p, (char) d7, v, (short) d8);
                    Method method = ReflectionHelper.findMethod(266828800843263839L, d);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
            }

            // With a non-zero flag and positive d, the expected token is START_ARRAY; in every
            // other case it is START_OBJECT.
            JsonToken expected = flag != 0 && d > 0L ? JsonToken.START_ARRAY : JsonToken.START_OBJECT;
            if (t == expected) {
                // Arguments match visitArray's parameters; arrayHandle uses the same XOR constant
                // as valueHandle in visitArray.
                Object[] args = ReflectionHelper.buildArgs(key, arrayHandle, p, v);
                Method method = ReflectionHelper.findMethod(266351210272311007L, d);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Only a non-zero flag returns here; with a zero flag, execution continues to the
                // message path even after the dispatch.
                if (flag != 0) {
                    return;
                }
            }

            // The message is a string from decodeString followed by the token's enum name, passed
            // to a call whose single String argument matches throwFormatError.
            String tokenName = t.name();
            // The decodeString slot depends on (int) d, so the low 32 bits of d decide which table
            // entry supplies the prefix.
            Object[] args = ReflectionHelper.buildArgs(decodeString(689297130 - (char) -14428, 689297130 - 29829, (int) d)
                    + tokenName);
            Method method = ReflectionHelper.findMethod(266470252245771438L, d);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Visits one array. A start callback asks the visitor whether to enter it, each element is
     * visited as a keyless value, and an end callback follows, leaving the parser after END_ARRAY.
     */
    private static void visitArray(String key, long d, JsonParser p, JsonVisitor v) throws IOException {
        try {
            long startHandle = d ^ 0x588eddd5c5a3L;
            long valueHandle = d ^ 0x29e62ddbd7f3L;
            long endHandle = d ^ 0x309ab4b1b2f5L;
            long contextHandle = d ^ 0x3a47e5783907L;
            // Unlike visitObject, a zero flag leads to the unexpected-token call here; only a
            // non-zero flag together with START_ARRAY proceeds.
            int flag = ClientUtil.readFlag();
            JsonToken t = p.currentToken();
            if (flag == 0 || t != JsonToken.START_ARRAY) {
                Object[] args = ReflectionHelper.buildArgs(contextHandle, t);
                Method method = ReflectionHelper.findMethod(-3151760461548269938L, d);
                try {
                    method.invoke(null, args);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // The start callback gets startHandle and the key, and returns whether to visit the
            // elements.
            Object[] startArgs = ReflectionHelper.buildArgs(startHandle, key);
            Method startMethod = ReflectionHelper.findMethod(-3151638316414273721L, d);
            boolean bl0;
            try {
                bl0 = (Boolean) startMethod.invoke(v, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (bl0) {
                // Moves off START_ARRAY, so the loop starts on the first element, or on END_ARRAY
                // for an empty array.
                p.nextToken();
                // Array elements are visited as values without a field name
                while (p.currentToken() != JsonToken.END_ARRAY) {
                    // Arguments match visitValue's parameters with a null key; the loop advances
                    // only because each element visit consumes that element's tokens.
                    Object[] args = ReflectionHelper.buildArgs(null, p, valueHandle, v);
                    Method method = ReflectionHelper.findMethod(-3151686320961163412L, d);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } else {
                // A declined array is skipped to its matching END_ARRAY, so the end callback still
                // runs.
                p.skipChildren();
            }

            t = p.currentToken();
            // When d is negative, the method returns with the parser left on END_ARRAY and makes
            // no end callback.
            if (d < 0L) {
                return;
            }
            if (t == JsonToken.END_ARRAY) {
                Object[] endArgs = ReflectionHelper.buildArgs(endHandle, key);
                Method endMethod = ReflectionHelper.findMethod(-3151601455168813797L, d);
                boolean bl1;
                try {
                    bl1 = (Boolean) endMethod.invoke(v, endArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A false reply from the end callback ends the parse through SkipSignal.
                if (!bl1) {
                    throw new SkipSignal();
                }
                // Consumes END_ARRAY so the caller sees the token after the array.
                p.nextToken();
                return;
            }

            // Reached when something other than END_ARRAY is current after the element walk or the
            // skip.
            Object[] args = ReflectionHelper.buildArgs(contextHandle, t);
            Method method = ReflectionHelper.findMethod(-3151760461548269938L, d);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds a message from a decoded prefix and the token's enum name, and passes it to a method
     * found from a fixed id and d; that method's single String parameter matches throwFormatError.
     * Any failure leaves through sneakyThrow unchanged.
     */
    private static void reportUnexpectedToken(long d, JsonToken got) throws IOException {
        try {
            String tokenName = got.name();
            Object[] args = ReflectionHelper.buildArgs(decodeString(-508158390 - -(char) -15511, 508158390 - (char) -12102,
                    (int) d) + tokenName);
            Method method = ReflectionHelper.findMethod(-1349211914307990950L, d);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Always throws a JsonFormatException carrying the given message, so a call to it never
     * returns normally.
     */
    private static void throwFormatError(String message) throws IOException {
        throw new JsonFormatException(message);
    }

    /**
     * Returns the string in the table slot derived from intsNum and key, unmasking it on first
     * request and caching it. The slot is (intsNum ^ key ^ 0x87d) & 0xffff. The cache is keyed by
     * slot alone, so a later call that reaches the same slot with a different unitHash gets the
     * first decoded string.
     */
    private static String decodeString(int intsNum, int unitHash, int key) {
        int index = (intsNum ^ key ^ 0x87d) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] array = encodedStrings[index].toCharArray();
            int v;
            // The low byte of the first char selects v through a 256-way table; the first char
            // itself is then unmasked like the rest.
            switch (array[0] & 0xff) {
                case 0:
                    v = 120;
                    break;
                case 1:
                    v = 187;
                    break;
                case 2:
                    v = 96;
                    break;
                case 3:
                    v = 11;
                    break;
                case 4:
                    v = 198;
                    break;
                case 5:
                    v = 73;
                    break;
                case 6:
                    v = 216;
                    break;
                case 7:
                    v = 179;
                    break;
                case 8:
                    v = 34;
                    break;
                case 9:
                    v = 1;
                    break;
                case 10:
                    v = 201;
                    break;
                case 11:
                    v = 204;
                    break;
                case 12:
                    v = 243;
                    break;
                case 13:
                    v = 83;
                    break;
                case 14:
                    v = 192;
                    break;
                case 15:
                    v = 148;
                    break;
                case 16:
                    v = 206;
                    break;
                case 17:
                    v = 93;
                    break;
                case 18:
                    v = 10;
                    break;
                case 19:
                    v = 45;
                    break;
                case 20:
                    v = 230;
                    break;
                case 21:
                    v = 217;
                    break;
                case 22:
                    v = 227;
                    break;
                case 23:
                    v = 186;
                    break;
                case 24:
                    v = 140;
                    break;
                case 25:
                    v = 61;
                    break;
                case 26:
                    v = 36;
                    break;
                case 27:
                    v = 24;
                    break;
                case 28:
                    v = 153;
                    break;
                case 29:
                    v = 16;
                    break;
                case 30:
                    v = 245;
                    break;
                case 31:
                    v = 86;
                    break;
                case 32:
                    v = 48;
                    break;
                case 33:
                    v = 253;
                    break;
                case 34:
                    v = 101;
                    break;
                case 35:
                    v = 232;
                    break;
                case 36:
                    v = 226;
                    break;
                case 37:
                    v = 88;
                    break;
                case 38:
                    v = 141;
                    break;
                case 39:
                    v = 222;
                    break;
                case 40:
                    v = 97;
                    break;
                case 41:
                    v = 142;
                    break;
                case 42:
                    v = 23;
                    break;
                case 43:
                    v = 85;
                    break;
                case 44:
                    v = 194;
                    break;
                case 45:
                    v = 251;
                    break;
                case 46:
                    v = 18;
                    break;
                case 47:
                    v = 231;
                    break;
                case 48:
                    v = 155;
                    break;
                case 49:
                    v = 166;
                    break;
                case 50:
                    v = 68;
                    break;
                case 51:
                    v = 90;
                    break;
                case 52:
                    v = 214;
                    break;
                case 53:
                    v = 69;
                    break;
                case 54:
                    v = 180;
                    break;
                case 55:
                    v = 130;
                    break;
                case 56:
                    v = 163;
                    break;
                case 57:
                    v = 42;
                    break;
                case 58:
                    v = 134;
                    break;
                case 59:
                    v = 64;
                    break;
                case 60:
                    v = 66;
                    break;
                case 61:
                    v = 191;
                    break;
                case 62:
                    v = 174;
                    break;
                case 63:
                    v = 110;
                    break;
                case 64:
                    v = 100;
                    break;
                case 65:
                    v = 30;
                    break;
                case 66:
                    v = 196;
                    break;
                case 67:
                    v = 242;
                    break;
                case 68:
                    v = 39;
                    break;
                case 69:
                    v = 119;
                    break;
                case 70:
                    v = 76;
                    break;
                case 71:
                    v = 224;
                    break;
                case 72:
                    v = 182;
                    break;
                case 73:
                    v = 13;
                    break;
                case 74:
                    v = 139;
                    break;
                case 75:
                    v = 107;
                    break;
                case 76:
                    v = 146;
                    break;
                case 77:
                    v = 9;
                    break;
                case 78:
                    v = 172;
                    break;
                case 79:
                    v = 162;
                    break;
                case 80:
                    v = 131;
                    break;
                case 81:
                    v = 195;
                    break;
                case 82:
                    v = 181;
                    break;
                case 83:
                    v = 225;
                    break;
                case 84:
                    v = 111;
                    break;
                case 85:
                    v = 123;
                    break;
                case 86:
                    v = 126;
                    break;
                case 87:
                    v = 168;
                    break;
                case 88:
                    v = 70;
                    break;
                case 89:
                    v = 169;
                    break;
                case 90:
                    v = 103;
                    break;
                case 91:
                    v = 41;
                    break;
                case 92:
                    v = 53;
                    break;
                case 93:
                    v = 250;
                    break;
                case 94:
                    v = 127;
                    break;
                case 95:
                    v = 5;
                    break;
                case 96:
                    v = 152;
                    break;
                case 97:
                    v = 82;
                    break;
                case 98:
                    v = 200;
                    break;
                case 99:
                    v = 249;
                    break;
                case 100:
                    v = 31;
                    break;
                case 101:
                    v = 178;
                    break;
                case 102:
                    v = 25;
                    break;
                case 103:
                    v = 241;
                    break;
                case 104:
                    v = 203;
                    break;
                case 105:
                    v = 144;
                    break;
                case 106:
                    v = 228;
                    break;
                case 107:
                    v = 72;
                    break;
                case 108:
                    v = 157;
                    break;
                case 109:
                    v = 106;
                    break;
                case 110:
                    v = 79;
                    break;
                case 111:
                    v = 57;
                    break;
                case 112:
                    v = 252;
                    break;
                case 113:
                    v = 239;
                    break;
                case 114:
                    v = 184;
                    break;
                case 115:
                    v = 246;
                    break;
                case 116:
                    v = 210;
                    break;
                case 117:
                    v = 188;
                    break;
                case 118:
                    v = 49;
                    break;
                case 119:
                    v = 193;
                    break;
                case 120:
                    v = 158;
                    break;
                case 121:
                    v = 164;
                    break;
                case 122:
                    v = 234;
                    break;
                case 123:
                    v = 209;
                    break;
                case 124:
                    v = 8;
                    break;
                case 125:
                    v = 211;
                    break;
                case 126:
                    v = 220;
                    break;
                case 127:
                    v = 149;
                    break;
                case 128:
                    v = 84;
                    break;
                case 129:
                    v = 35;
                    break;
                case 130:
                    v = 4;
                    break;
                case 131:
                    v = 113;
                    break;
                case 132:
                    v = 208;
                    break;
                case 133:
                    v = 29;
                    break;
                case 134:
                    v = 58;
                    break;
                case 135:
                    v = 37;
                    break;
                case 136:
                    v = 138;
                    break;
                case 137:
                    v = 78;
                    break;
                case 138:
                    v = 46;
                    break;
                case 139:
                    v = 89;
                    break;
                case 140:
                    v = 15;
                    break;
                case 141:
                    v = 212;
                    break;
                case 142:
                    v = 124;
                    break;
                case 143:
                    v = 38;
                    break;
                case 144:
                    v = 160;
                    break;
                case 145:
                    v = 219;
                    break;
                case 146:
                    v = 170;
                    break;
                case 147:
                    v = 3;
                    break;
                case 148:
                    v = 74;
                    break;
                case 149:
                    v = 185;
                    break;
                case 150:
                    v = 137;
                    break;
                case 151:
                    v = 80;
                    break;
                case 152:
                    v = 135;
                    break;
                case 153:
                    v = 21;
                    break;
                case 154:
                    v = 150;
                    break;
                case 155:
                    v = 7;
                    break;
                case 156:
                    v = 115;
                    break;
                case 157:
                    v = 154;
                    break;
                case 158:
                    v = 205;
                    break;
                case 159:
                    v = 199;
                    break;
                case 160:
                    v = 17;
                    break;
                case 161:
                    v = 99;
                    break;
                case 162:
                    v = 197;
                    break;
                case 163:
                    v = 63;
                    break;
                case 164:
                    v = 32;
                    break;
                case 165:
                    v = 40;
                    break;
                case 166:
                    v = 62;
                    break;
                case 167:
                    v = 0;
                    break;
                case 168:
                    v = 136;
                    break;
                case 169:
                    v = 121;
                    break;
                case 170:
                    v = 59;
                    break;
                case 171:
                    v = 240;
                    break;
                case 172:
                    v = 165;
                    break;
                case 173:
                    v = 248;
                    break;
                case 174:
                    v = 132;
                    break;
                case 175:
                    v = 223;
                    break;
                case 176:
                    v = 54;
                    break;
                case 177:
                    v = 27;
                    break;
                case 178:
                    v = 98;
                    break;
                case 179:
                    v = 207;
                    break;
                case 180:
                    v = 151;
                    break;
                case 181:
                    v = 128;
                    break;
                case 182:
                    v = 118;
                    break;
                case 183:
                    v = 161;
                    break;
                case 184:
                    v = 247;
                    break;
                case 185:
                    v = 125;
                    break;
                case 186:
                    v = 122;
                    break;
                case 187:
                    v = 91;
                    break;
                case 188:
                    v = 65;
                    break;
                case 189:
                    v = 202;
                    break;
                case 190:
                    v = 109;
                    break;
                case 191:
                    v = 167;
                    break;
                case 192:
                    v = 177;
                    break;
                case 193:
                    v = 67;
                    break;
                case 194:
                    v = 87;
                    break;
                case 195:
                    v = 20;
                    break;
                case 196:
                    v = 114;
                    break;
                case 197:
                    v = 237;
                    break;
                case 198:
                    v = 102;
                    break;
                case 199:
                    v = 133;
                    break;
                case 200:
                    v = 22;
                    break;
                case 201:
                    v = 171;
                    break;
                case 202:
                    v = 95;
                    break;
                case 203:
                    v = 55;
                    break;
                case 204:
                    v = 94;
                    break;
                case 205:
                    v = 19;
                    break;
                case 206:
                    v = 189;
                    break;
                case 207:
                    v = 176;
                    break;
                case 208:
                    v = 81;
                    break;
                case 209:
                    v = 75;
                    break;
                case 210:
                    v = 47;
                    break;
                case 211:
                    v = 221;
                    break;
                case 212:
                    v = 43;
                    break;
                case 213:
                    v = 156;
                    break;
                case 214:
                    v = 60;
                    break;
                case 215:
                    v = 236;
                    break;
                case 216:
                    v = 145;
                    break;
                case 217:
                    v = 56;
                    break;
                case 218:
                    v = 33;
                    break;
                case 219:
                    v = 117;
                    break;
                case 220:
                    v = 14;
                    break;
                case 221:
                    v = 92;
                    break;
                case 222:
                    v = 28;
                    break;
                case 223:
                    v = 143;
                    break;
                case 224:
                    v = 51;
                    break;
                case 225:
                    v = 104;
                    break;
                case 226:
                    v = 105;
                    break;
                case 227:
                    v = 71;
                    break;
                case 228:
                    v = 218;
                    break;
                case 229:
                    v = 173;
                    break;
                case 230:
                    v = 229;
                    break;
                case 231:
                    v = 175;
                    break;
                case 232:
                    v = 190;
                    break;
                case 233:
                    v = 2;
                    break;
                case 234:
                    v = 77;
                    break;
                case 235:
                    v = 112;
                    break;
                case 236:
                    v = 129;
                    break;
                case 237:
                    v = 254;
                    break;
                case 238:
                    v = 116;
                    break;
                case 239:
                    v = 183;
                    break;
                case 240:
                    v = 108;
                    break;
                case 241:
                    v = 238;
                    break;
                case 242:
                    v = 6;
                    break;
                case 243:
                    v = 44;
                    break;
                case 244:
                    v = 159;
                    break;
                case 245:
                    v = 235;
                    break;
                case 246:
                    v = 147;
                    break;
                case 247:
                    v = 52;
                    break;
                case 248:
                    v = 255;
                    break;
                case 249:
                    v = 12;
                    break;
                case 250:
                    v = 233;
                    break;
                case 251:
                    v = 215;
                    break;
                case 252:
                    v = 26;
                    break;
                case 253:
                    v = 213;
                    break;
                case 254:
                    v = 244;
                    break;
                default:
                    v = 50;
                    break;
            }

            // Both masks start from mixed = unitHash ^ key: evenMask from bits 0 to 7 and oddMask
            // from bits 8 to 15, each minus v and wrapped into 0 to 255. For mixed = 0x1234 and v
            // = 64, 0x34 - 64 = -12 wraps to 244, and 0x12 - 64 = -46 wraps to 210.
            int mixed = unitHash ^ key;
            int evenMask = (mixed & 0xff) - v;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - v;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Even and odd positions use separate rolling masks fed by the decoded chars
            for (int j = 0; j < array.length; j++) {
                if (j % 2 == 0) {
                    array[j] = (char) (array[j] ^ evenMask);
                    // For an 8-bit mask, (m >>> 3 | m << 5) & 0xff rotates it right by three, and
                    // the result is then XORed with the char just unmasked. For m = 0xB4 and an
                    // unmasked char 0x41: 0x16 | 0x1680 = 0x1696, XOR 0x41 gives 0x16D7, and
                    // masking leaves 0xD7.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ array[j]) & 0xff;
                } else {
                    array[j] = (char) (array[j] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ array[j]) & 0xff;
                }
            }
            // Interned before caching, so every caller of the same slot shares one instance.
            decodedStrings[index] = new String(array).intern();
        }
        return decodedStrings[index];
    }

    /**
     * The cast to the type variable T is erased at runtime, so the original Throwable is rethrown
     * without wrapping. Because T is inferred as RuntimeException, callers need not declare
     * checked exceptions. The declared return type lets callers write throw sneakyThrow(e), but
     * the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
