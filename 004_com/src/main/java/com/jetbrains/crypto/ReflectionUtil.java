/*
 * Builds a readable description of an object: its class's simple name, followed by each bean
 * property's name and value, with the separators and some value text drawn from an encoded string
 * table. Properties are found through java.beans introspection, minus a fixed set of excluded
 * names, and the list for each class is cached. Each value comes from calling the property's read
 * method. A non-empty value is replaced by fixed text when a PropertyMarker lookup on the read
 * method returns non-null; other values go through a per-class cached method handle when one is
 * found, and String.valueOf otherwise. Most methods take a long seed that is split, recombined and
 * XORed with constants; it steers branches and feeds the string decoder, and
 * ControlFlags.current() returning non-null makes every method take a short exit.
 */
package com.jetbrains.crypto;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.Nullable;

public class ReflectionUtil {
    /**
     * Per-class property lists built by scanProperties; ConcurrentHashMap forbids null values, and
     * scanProperties always returns a list or throws, so a put here never receives null.
     */
    private static final ConcurrentHashMap<Class, List<Property2>> propertyCache;
    /**
     * Per-class method handles found by findHandle; only successful lookups are stored, so a class
     * whose lookup fails is looked up again on every call.
     */
    private static final ConcurrentHashMap<Class, MethodHandle> handleCache;
    // property names skipped when scanning beans
    private static Set<String> excludedNames;
    /**
     * Encoded strings unpacked once by the static block into ten slots; decrypt reads them by
     * index and works on a char copy, leaving the slot unchanged.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazily filled twin of encryptedStrings: slot k holds the decoded form of encoded slot k once
     * decrypt has run for it, and stays null until then.
     */
    private static final String[] decryptedStrings;

    static {
        // Truncated to int and passed as the third argument to decrypt for every excluded name
        // below, so it has to match the key those first-argument values were built with.
        long seed = 54520810257032L;
        // unpack the encrypted string table: two blobs of length-prefixed chunks
        String[] strings = new String[10];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        // Length of the first chunk; every later chunk length is read from the blob itself, from
        // the single char just ahead of that chunk.
        int chunkLength = 22;
        // Starts at -1 because each pass first increments it to step over a length char; on the
        // very first pass this gives 0.
        int offset = -1;
        // Per-blob mask that is combined with the positional key; the second blob uses a different
        // mask.
        int xorBase = 33;
        boolean secondBlob = false;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int key;
                // The positional key cycles with period seven, so position 7 reuses the key of
                // position 0, position 8 that of position 1, and so on.
                switch (pos % 7) {
                    case 0:
                        key = 33;
                        break;
                    case 1:
                        key = 29;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 47;
                        break;
                    case 4:
                        key = 104;
                        break;
                    case 5:
                        key = 100;
                        break;
                    default:
                        key = 68;
                        break;
                }
                // XOR with the same mask undoes itself, so this restores the chunk to the encoded
                // form that decrypt later reads.
                chars[pos] = (char) (chars[pos] ^ (xorBase ^ key));
                pos++;
            } while (pos < chars.length);
            // Interning lets equal chunks share one instance; the two blobs together must hold at
            // most ten chunks, or this store fails with ArrayIndexOutOfBoundsException.
            strings[count++] = new String(chars).intern();
            // Advances past the chunk; if the blob goes on, the char at the new offset is the next
            // chunk's length, and the increment at the top of the loop then steps over it.
            if ((offset += chunkLength) < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            // After the first blob runs out the state is reset for the second; after the second
            // the loop ends.
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            chunkLength = 7;
            offset = -1;
            xorBase = 49;
            secondBlob = true;
        }
        encryptedStrings = strings;
        // Same size as the encoded table so that indexes match one to one.
        decryptedStrings = new String[10];
        propertyCache = new ConcurrentHashMap<>();
        handleCache = new ConcurrentHashMap<>();
        // Property names dropped from every bean scan; each is decoded through decrypt with the
        // fixed seed, so this must run after both string tables are assigned above.
        excludedNames = new HashSet<>(Arrays.asList(new String[]{
                decrypt(-495393238, -495407696, (int) seed),
                decrypt(-495393237, 495415552, (int) seed),
                decrypt(-495393240, -495408517, (int) seed),
                decrypt(-495393239, 495390423, (int) seed),
                decrypt(-495393242, 495412200, (int) seed),
                decrypt(-495393241, 495404706, (int) seed)
        }));
    }

    /**
     * Exact, case-sensitive match against the decoded names held in excludedNames.
     */
    public static boolean isExcludedName(String propertyName, long xorSeed) {
        return excludedNames.contains(propertyName);
    }

    /**
     * Rebuilds one 64-bit seed from three parts, then returns the cached property list for the
     * class, scanning and caching it on first use.
     */
    public static List getProperties(Class clazz, int seedHigh, char seedMiddle, short seedLow) {
        // seedHigh fills bits 32 to 63, seedMiddle bits 16 to 31 and seedLow bits 0 to 15; each
        // shift pair strips sign extension, so seedLow of -1 adds 0xFFFF rather than all ones.
        // Example: parts 1, 2 and 3 give 0x0000000100020003.
        long xorSeed = (long) seedHigh << 32 | (long) seedMiddle << 48 >>> 32 | (long) seedLow << 48 >>> 48;
        long xorSeedCheckProperties = xorSeed ^ 0x1A5C1E5C826CL;
        String[] flags = ControlFlags.current();
        List<Property2> properties = propertyCache.get(clazz);
        // With flags present the cached entry is returned as is, which is null for a class not yet
        // scanned; no scan takes place.
        if (flags != null) return properties;
        if (properties != null) return properties;

        // Concurrent first calls for one class may each scan; the later put simply replaces the
        // earlier list.
        properties = scanProperties(clazz, xorSeedCheckProperties);

        propertyCache.put(clazz, properties);
        return properties;
    }

    /**
     * Walks the bean descriptors of the class in Introspector order and wraps each descriptor
     * whose name is not excluded, together with its type and its read and write methods.
     */
    private static List scanProperties(Class clazz, long xorSeed) {
        long xorSeedCheckAm = xorSeed ^ 0x2E6CA3741ECBL;
        long xorSeedCheckHandle = xorSeed ^ 0x3E6E2F9C9CFCL;
        // Splits the handle seed back into the 32/16/16 layout that getProperties packs, so
        // Property2 receives it in the same three-part form.
        long xorSeedCheckHandle0 = xorSeedCheckHandle >>> 32;
        long xorSeedCheckHandle1 = xorSeedCheckHandle << 32 >>> 48;
        long xorSeedCheckHandle2 = xorSeedCheckHandle << 48 >>> 48;
        String[] flags = ControlFlags.current();
        try {
            List result = new ArrayList();
            // Introspector.getBeanInfo with one argument includes inherited properties, among them
            // the class property from Object's getClass.
            PropertyDescriptor[] descriptors = Introspector.getBeanInfo(clazz).getPropertyDescriptors();
            int index = 0;
            while (index < descriptors.length) {
                PropertyDescriptor pr = descriptors[index];
                String name = pr.getName();
                boolean excluded = isExcludedName(name, xorSeedCheckAm);
                // With flags present nothing is added and the loop stops after the first
                // descriptor, so the returned list is empty.
                if (flags == null) {
                    if (excluded) {
                        // a negative seed retries the same descriptor
                        if (xorSeed < 0) continue;
                    } else {
                        // Introspector returns null for a missing read or write method, so
                        // read-only and write-only properties pass a null here unchanged.
                        result.add(new Property2(name, pr.getPropertyType(), pr.getReadMethod(), (int) xorSeedCheckHandle0, (char) xorSeedCheckHandle1, pr.getWriteMethod(), (short) xorSeedCheckHandle2));
                    }
                }
                index++;
                if (flags != null) break;
            }
            return result;
        } catch (Exception e) {
            // IntrospectionException and any runtime failure during the walk are wrapped alike, so
            // callers see only unchecked exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the cached handle for the class, or looks one up under a decoded method name through
     * methods resolved by ReflectionHelper rather than direct calls. A successful handle is
     * cached; a ReflectiveOperationException in the name, type or find step yields null; any other
     * failure, including one while obtaining the lookup, is rethrown unchanged through
     * sneakyThrow.
     */
    @Nullable
    private static MethodHandle findHandle(Class clazz, long xorSeed) throws NoSuchMethodException, IllegalAccessException {
        try {
            String[] flags = ControlFlags.current();
            Object cache = handleCache;
            if (xorSeed <= 0) return (MethodHandle) cache;
            // With flags present the cache is read without any lookup, which gives null for a
            // class not seen before.
            if (flags != null || handleCache.containsKey(clazz)) return handleCache.get(clazz);

            Object[] lookupArgs = ReflectionHelper.noArgs();
            Method lookupMethod = ReflectionHelper.method(-8965288526359402354L, xorSeed);
            MethodHandles.Lookup lookup;
            try {
                // Static call, hence the null receiver; the result is the lookup object that the
                // find step below is called on.
                lookup = (MethodHandles.Lookup) lookupMethod.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so that callers see the exception the target
                // itself threw; the same pattern follows every reflective call in this class.
                throw e.getTargetException();
            }
            try {
                String handleName = decrypt(-174695285, -174690551, (int) xorSeed);
                // Type description built from two String classes and an empty class array; its
                // result is passed as the type argument of the find call.
                Object[] typeArgs = ReflectionHelper.args(String.class, String.class, new Class[]{});
                Method typeMethod = ReflectionHelper.method(-8941011724093554592L, xorSeed);
                Object type;
                try {
                    type = typeMethod.invoke(null, typeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] findArgs = ReflectionHelper.args(clazz, handleName, type);
                Method findMethod = ReflectionHelper.method(-8940826009434376753L, xorSeed);
                MethodHandle handle;
                try {
                    // Called on the lookup object with the class, the decoded name and the type
                    // from the previous step.
                    handle = (MethodHandle) findMethod.invoke(lookup, findArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // Stored only on success and never null, as ConcurrentHashMap requires.
                handleCache.put(clazz, handle);
                return handle;
            } catch (ReflectiveOperationException e) {
                // Also reached when an unwrapped target exception is itself reflective; the null
                // result is not cached.
                return null;
            }
        } catch (Throwable e) {
            // sneakyThrow always throws; the throw statement is there only so that no return is
            // needed after it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Produces the text for owner: the simple class name, then name, separator and value for each
     * property in scan order, with a decoded delimiter between entries. A property whose steps
     * throw a ReflectiveOperationException is printed through printStackTrace and left out; any
     * other failure becomes a RuntimeException.
     */
    public static String describe(Object owner, long xorSeed) {
        long xorSeedCheckProperties = xorSeed ^ 0x4DD03FF0BC39L;
        // The same 32/16/16 split that getProperties reassembles, so getProperties works with
        // xorSeedCheckProperties itself.
        int xorSeedCheckProperties0 = (int) (xorSeedCheckProperties >>> 32);
        int xorSeedCheckProperties1 = (int) (xorSeedCheckProperties << 32 >>> 48);
        int xorSeedCheckProperties2 = (int) (xorSeedCheckProperties << 48 >>> 48);
        long xorSeedCheckParse = xorSeed ^ 0x11AD16AC97FBL;
        long xorSeedCheckFind = xorSeed ^ 0x5944BA433C0FL;
        long xorSeedCheckMH = xorSeed ^ 0x783C5A9A3DCDL;
        StringBuilder builder = new StringBuilder();
        String[] flags = ControlFlags.current();

        // owner must not be null, since getClass on null throws NullPointerException.
        Class<?> clazz = owner.getClass();
        builder.append(clazz.getSimpleName());
        builder.append("");
        boolean first = true;

        // Cached per class, so describing many objects of one class scans it only once.
        List<Property2> properties = getProperties(clazz, xorSeedCheckProperties0, (char) xorSeedCheckProperties1, (short) xorSeedCheckProperties2);
        for (Property2 p : properties) {
            try {
                Object[] nameArgs = ReflectionHelper.args(xorSeedCheckParse);
                Method nameGetter = ReflectionHelper.method(-4665808175016377000L, xorSeed);
                String name;
                try {
                    // The property name is read from the Property2 through a resolved method that
                    // receives the parse seed.
                    name = (String) nameGetter.invoke(p, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] readerArgs = ReflectionHelper.args(xorSeedCheckFind);
                Method readerGetter = ReflectionHelper.method(-4665772099346230052L, xorSeed);
                Method readMethod;
                try {
                    // The read method stored for this property by scanProperties.
                    readMethod = (Method) readerGetter.invoke(p, readerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] readArgs = ReflectionHelper.args(owner, new Object[0]);
                Method invokeMethod = ReflectionHelper.method(-4616906516741779036L, xorSeed);
                Object value;
                try {
                    // Invokes the getter on owner with the owner and an empty argument array; a
                    // getter that throws ends in the Throwable handler below unless its exception
                    // is reflective.
                    value = invokeMethod.invoke(readMethod, readArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                Object marker = flags;
                // With a positive seed and no flags, the marker lookup runs on the read method
                // with PropertyMarker.class, and a non-null result selects masking.
                if (xorSeed > 0) {
                    if (flags != null) break;
                    Object[] markerArgs = ReflectionHelper.args(PropertyMarker.class);
                    Method markerMethod = ReflectionHelper.method(-4744855716102748536L, xorSeed);
                    try {
                        marker = markerMethod.invoke(readMethod, markerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Annotation annotation = (Annotation) marker;

                String string;
                // A non-positive seed empties the value text and skips both the marker and the
                // handle steps.
                if (xorSeed <= 0) {
                    string = "";
                } else if (annotation != null) {
                    // values of marked properties are masked unless empty
                    String text = value == null ? "" : value.toString();
                    // A null value counts as empty here, so the output still shows whether a
                    // marked property had content.
                    string = text.isEmpty() ? "" : decrypt(-1358143161, 1358139009, (int) xorSeed);
                } else {
                    // Per-class handle; null means none was found, so the value falls back to
                    // String.valueOf, which prints a null value as the text null.
                    MethodHandle methodHandle = findHandle(clazz, xorSeedCheckMH);
                    if (methodHandle != null) {
                        Object[] bindArgs = ReflectionHelper.args(owner);
                        Method bindMethod = ReflectionHelper.method(-4744720349487794357L, xorSeed);
                        Object bound;
                        try {
                            // Applied to the handle with owner as argument; its result is then
                            // called with a two-element list of the name and the value.
                            bound = bindMethod.invoke(methodHandle, bindArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] callArgs = ReflectionHelper.args(Arrays.asList(name, value));
                        Method callMethod = ReflectionHelper.method(-4744625298916097641L, xorSeed);
                        Object result;
                        try {
                            result = callMethod.invoke(bound, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The call result must be a String, or this cast throws
                        // ClassCastException, which the Throwable handler wraps.
                        string = (String) result;
                    } else string = String.valueOf(value);
                }

                // first keeps the delimiter strictly between entries: with three properties it is
                // appended twice, before the second and before the third. A negative seed skips
                // delimiters altogether.
                if (xorSeed >= 0) {
                    if (!first) {
                        builder.append(decrypt(-1358143164, 1358146488, (int) xorSeed));
                    } else {
                        first = false;
                    }
                }

                // The entry is appended only after every reflective step has succeeded, so a
                // failed property leaves no partial text.
                builder.append(name).append(decrypt(-1358143163, -1358157760, (int) xorSeed)).append(string).append("");
            } catch (ReflectiveOperationException e) {
                // A failure in one property is printed and the loop goes on with the next
                // property.
                e.printStackTrace();
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
            // With flags present only the first property is processed.
            if (flags != null) break;
        }

        builder.append("");
        return builder.toString();
    }

    /**
     * Returns the decoded string for one table slot, decoding it once and caching the result. The
     * slot comes from i and i3 and must fall within the ten table slots; the per-string masks come
     * from i2 ^ i3 and from the first encoded char.
     */
    private static String decrypt(int i, int i2, int i3) {
        // Masking with 0xffff keeps only the low 16 bits, so differing high bits of i and i3 leave
        // the slot unchanged.
        int i4 = (i ^ i3 ^ 0xffffdca6) & 0xffff;

        if (decryptedStrings[i4] == null) {
            char[] chars = encryptedStrings[i4].toCharArray();
            // Only the low byte of the first char selects the table entry, so the table input
            // always lies in 0 to 255.
            int key = getDecryptKey(chars[0] & 0xff);
            int mix = i2 ^ i3;
            // a and b are the low and high bytes of mix minus the table key, wrapped into 0 to
            // 255; for example a low byte of 10 with key 20 gives -10, which becomes 246.
            int a = (mix & 0xff) - key;
            if (a < 0) {
                a += 256;
            }
            int b = ((mix & 0xffff) >>> 8) - key;
            if (b < 0) {
                b += 256;
            }
            // The first char is decoded as well, even though it chose the key; the key was read
            // beforehand from its encoded value.
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {//低位
                    chars[j] = (char) (chars[j] ^ a);
                    // The next mask is the old mask rotated right by 3 within 8 bits, XORed with
                    // the char just decoded, so each even position depends on all earlier even
                    // positions; & 0xff drops the bits that a << 5 pushes past bit 7.
                    a = ((a >>> 3 | a << 5) ^ chars[j]) & 0xff;
                } else {//高位
                    chars[j] = (char) (chars[j] ^ b);
                    b = ((b >>> 3 | b << 5) ^ chars[j]) & 0xff;
                }
            }
            // Unsynchronized: racing threads may decode the same slot twice, and both store equal
            // interned strings.
            decryptedStrings[i4] = new String(chars).intern();
        }
        return decryptedStrings[i4];
    }

    /**
     * Maps a byte to a key byte; callers pass only masked bytes, so the default branch serves the
     * value 255.
     */
    private static int getDecryptKey(int firstChar) {
        switch (firstChar) {
            case 0: return 165;
            case 1: return 202;
            case 2: return 195;
            case 3: return 131;
            case 4: return 52;
            case 5: return 116;
            case 6: return 39;
            case 7: return 66;
            case 8: return 67;
            case 9: return 161;
            case 10: return 246;
            case 11: return 129;
            case 12: return 143;
            case 13: return 123;
            case 14: return 80;
            case 15: return 242;
            case 16: return 114;
            case 17: return 36;
            case 18: return 223;
            case 19: return 133;
            case 20: return 32;
            case 21: return 160;
            case 22: return 17;
            case 23: return 53;
            case 24: return 171;
            case 25: return 24;
            case 26: return 92;
            case 27: return 251;
            case 28: return 31;
            case 29: return 194;
            case 30: return 232;
            case 31: return 208;
            case 32: return 230;
            case 33: return 248;
            case 34: return 69;
            case 35: return 112;
            case 36: return 86;
            case 37: return 1;
            case 38: return 206;
            case 39: return 152;
            case 40: return 19;
            case 41: return 6;
            case 42: return 155;
            case 43: return 3;
            case 44: return 72;
            case 45: return 4;
            case 46: return 249;
            case 47: return 142;
            case 48: return 115;
            case 49: return 178;
            case 50: return 45;
            case 51: return 41;
            case 52: return 14;
            case 53: return 239;
            case 54: return 247;
            case 55: return 147;
            case 56: return 170;
            case 57: return 187;
            case 58: return 18;
            case 59: return 8;
            case 60: return 164;
            case 61: return 244;
            case 62: return 2;
            case 63: return 25;
            case 64: return 62;
            case 65: return 55;
            case 66: return 101;
            case 67: return 29;
            case 68: return 215;
            case 69: return 118;
            case 70: return 197;
            case 71: return 255;
            case 72: return 117;
            case 73: return 79;
            case 74: return 254;
            case 75: return 16;
            case 76: return 233;
            case 77: return 175;
            case 78: return 203;
            case 79: return 126;
            case 80: return 217;
            case 81: return 209;
            case 82: return 10;
            case 83: return 128;
            case 84: return 30;
            case 85: return 174;
            case 86: return 184;
            case 87: return 48;
            case 88: return 88;
            case 89: return 96;
            case 90: return 146;
            case 91: return 95;
            case 92: return 191;
            case 93: return 192;
            case 94: return 33;
            case 95: return 26;
            case 96: return 68;
            case 97: return 188;
            case 98: return 5;
            case 99: return 51;
            case 100: return 157;
            case 101: return 11;
            case 102: return 135;
            case 103: return 65;
            case 104: return 214;
            case 105: return 35;
            case 106: return 169;
            case 107: return 190;
            case 108: return 149;
            case 109: return 106;
            case 110: return 100;
            case 111: return 235;
            case 112: return 89;
            case 113: return 222;
            case 114: return 43;
            case 115: return 163;
            case 116: return 252;
            case 117: return 40;
            case 118: return 228;
            case 119: return 193;
            case 120: return 49;
            case 121: return 241;
            case 122: return 166;
            case 123: return 250;
            case 124: return 44;
            case 125: return 238;
            case 126: return 253;
            case 127: return 34;
            case 128: return 185;
            case 129: return 104;
            case 130: return 103;
            case 131: return 138;
            case 132: return 54;
            case 133: return 108;
            case 134: return 181;
            case 135: return 124;
            case 136: return 159;
            case 137: return 158;
            case 138: return 63;
            case 139: return 28;
            case 140: return 201;
            case 141: return 119;
            case 142: return 136;
            case 143: return 105;
            case 144: return 59;
            case 145: return 121;
            case 146: return 122;
            case 147: return 140;
            case 148: return 196;
            case 149: return 182;
            case 150: return 73;
            case 151: return 58;
            case 152: return 113;
            case 153: return 211;
            case 154: return 84;
            case 155: return 231;
            case 156: return 56;
            case 157: return 47;
            case 158: return 83;
            case 159: return 61;
            case 160: return 210;
            case 161: return 77;
            case 162: return 186;
            case 163: return 132;
            case 164: return 154;
            case 165: return 234;
            case 166: return 78;
            case 167: return 180;
            case 168: return 81;
            case 169: return 148;
            case 170: return 227;
            case 171: return 183;
            case 172: return 85;
            case 173: return 134;
            case 174: return 168;
            case 175: return 237;
            case 176: return 37;
            case 177: return 74;
            case 178: return 46;
            case 179: return 225;
            case 180: return 130;
            case 181: return 91;
            case 182: return 120;
            case 183: return 177;
            case 184: return 213;
            case 185: return 42;
            case 186: return 144;
            case 187: return 97;
            case 188: return 224;
            case 189: return 236;
            case 190: return 98;
            case 191: return 125;
            case 192: return 179;
            case 193: return 27;
            case 194: return 60;
            case 195: return 153;
            case 196: return 76;
            case 197: return 226;
            case 198: return 12;
            case 199: return 22;
            case 200: return 189;
            case 201: return 218;
            case 202: return 139;
            case 203: return 212;
            case 204: return 240;
            case 205: return 200;
            case 206: return 219;
            case 207: return 21;
            case 208: return 176;
            case 209: return 20;
            case 210: return 221;
            case 211: return 243;
            case 212: return 167;
            case 213: return 198;
            case 214: return 50;
            case 215: return 141;
            case 216: return 82;
            case 217: return 229;
            case 218: return 57;
            case 219: return 75;
            case 220: return 205;
            case 221: return 23;
            case 222: return 111;
            case 223: return 173;
            case 224: return 199;
            case 225: return 94;
            case 226: return 220;
            case 227: return 99;
            case 228: return 162;
            case 229: return 38;
            case 230: return 156;
            case 231: return 172;
            case 232: return 207;
            case 233: return 150;
            case 234: return 64;
            case 235: return 93;
            case 236: return 70;
            case 237: return 216;
            case 238: return 87;
            case 239: return 109;
            case 240: return 107;
            case 241: return 145;
            case 242: return 204;
            case 243: return 110;
            case 244: return 13;
            case 245: return 90;
            case 246: return 151;
            case 247: return 137;
            case 248: return 15;
            case 249: return 7;
            case 250: return 245;
            case 251: return 71;
            case 252: return 0;
            case 253: return 127;
            case 254: return 9;
            default: return 102;
        }
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping it: the cast to T is erased, so the
     * original exception object propagates, and the declared RuntimeException return type lets
     * callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
