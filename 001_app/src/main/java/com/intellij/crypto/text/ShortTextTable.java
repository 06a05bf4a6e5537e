/*
 * Keeps encrypted text entries and hands back their plaintext by case number, decrypting each one
 * on first request and caching the result. At load time the static block builds a DES key from the
 * class seed and decrypts length-prefixed chunks from two stored strings into chunks. It then
 * creates a cache of equal size and the per-thread cipher map. For each call, lookup combines
 * seed2 with the class seed and a per-case constant. decrypt selects the chunk by that value's low
 * 15 bits and uses all 64 bits as the chunk's DES key.
 */
package com.intellij.crypto.text;

import com.intellij.ide.crypto.keys.KeyDerivation;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ShortTextTable {
    private static final long seed = KeyDerivation.create(-5386368459465303050L, -8658837630278631162L, null).derive(162465180558695L);
    private static final String[] chunks;

    /**
     * seed2 enters both the chunk index and the key of every case. A different value leads to an
     * out-of-range index, a padding failure or wrong text.
     */
    public static String lookup(int key2, long seed2) {
        final long key = seed ^ seed2;
        try {
            switch (key2) {
                case 0:
                    return decrypt(23782, (0x5d2bb68d01213093L) ^ key);

                case 1:
                    return decrypt(19846, (0x6446aa62d143a1f0L) ^ key);

                case 2:
                    return decrypt(24073, (0x5e5fd5a0d5293278L) ^ key);

                case 3:
                    return decrypt(16954, (0x4f3e8d0e223f2e4eL) ^ key);

                case 4:
                    return decrypt(28967, (0xfa324533eb31d57L) ^ key);

                case 5:
                    return decrypt(6841, (0x372863412ebff6ceL) ^ key);

                case 6:
                    return decrypt(24425, (0x18a1b38f1c4c331aL) ^ key);

                case 7:
                    return decrypt(26577, (0x45736ee0a02e0ba3L) ^ key);

                default:
                    // Only 0 through 7 are handled, so negative numbers or 8 and above end here.
                    // The message is itself a table entry, with key2 appended.
                    throw new IllegalArgumentException(decrypt(7978, (0x46fe8d7643ca7357L) ^ key) + key2);
            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught here, and it is rethrown as it is.
            throw e;
        }
    }

    /**
     * Each slot starts null and receives its decoded text the first time its chunk is decrypted.
     */
    private static final String[] cache;
    /**
     * Thread ID mapped to a triple of Cipher, SecretKeyFactory and IV, so a thread reuses its own
     * instances across calls.
     */
    private static final Map threadCiphers;

    // Decrypts and caches one entry; the index comes from the low bits of the key.
    private static String decrypt(final int i, final long seed2) {
        try {
            final long key = seed2;
            // i ^ 31484 is constant per call site. For i = 23782 it equals 9754, so the low 15
            // bits of the key must XOR with 9754 to give a valid chunk index.
            final int cacheIndex = i ^ ((int) key & 0x7FFF) ^ 31484;
            if (cache[cacheIndex] == null) {
                Object[] currentThreadCipher;
                try {
                    final Long currentThreadKey = Thread.currentThread().getId();
                    currentThreadCipher = (Object[]) threadCiphers.get(currentThreadKey);
                    // A thread seen for the first time gets a new triple, which is stored under
                    // its boxed ID.
                    if (currentThreadCipher == null) {
                        currentThreadCipher = new Object[]{Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])};
                        threadCiphers.put(currentThreadKey, currentThreadCipher);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("", e);
                }
                final byte[] bytes = new byte[8];
                bytes[0] = (byte) (key >>> 56);
                for (int k = 1; k < 8; k++) {
                    // The loop takes the bytes from most to least significant. DES then disregards
                    // the low bit of each one.
                    bytes[k] = (byte) (key << k * 8 >>> 56);
                }
                DESKeySpec spec = new DESKeySpec(bytes);
                final SecretKey kf = ((SecretKeyFactory) currentThreadCipher[1]).generateSecret(spec);
                ((Cipher) currentThreadCipher[0]).init(Cipher.DECRYPT_MODE, kf, (IvParameterSpec) currentThreadCipher[2]);
                // ISO-8859-1 turns each char of the chunk into the single byte with the same
                // value, giving the raw ciphertext.
                cache[cacheIndex] = decode(((Cipher) currentThreadCipher[0]).doFinal(chunks[cacheIndex].getBytes("ISO-8859-1")));
            }
            return cache[cacheIndex];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Turns the decrypted bytes into chars, reading one to three bytes per char.
    private static String decode(byte[] bytes) {
        int count = 0;
        int length = bytes.length;
        char[] chars = new char[length];
        for (int pos = 0; pos < length; pos++) {
            int first = 0xff & bytes[pos];
            if (first < 192) {
                chars[count++] = (char) first;
            } else if (first < 224) {
                // Two-byte example: 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
                chars[count++] = (char) (((first & 0x1f) << 6) | (bytes[++pos] & 0x3f));
            } else if (pos < length - 2) {
                int high = (first & 0xf) << 12;
                int middle = (bytes[++pos] & 0x3f) << 6;
                chars[count++] = (char) (high | middle | (bytes[++pos] & 0x3f));
            }
        }
        return new String(chars, 0, count);
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is inferred as RuntimeException, callers can rethrow checked exceptions
        // without declaring them.
        throw (T) thrown;
    }

    static {
        try {
            // This initializer key comes from its own constant, apart from the keys built per
            // entry.
            final long key = seed ^ 0x20d46c7dc4b7L;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
            byte[] bytes = new byte[8];
            bytes[0] = (byte) (key >>> 56);
            for (int i = 1; i < 8; i++) {
                bytes[i] = (byte) (key << i * 8 >>> 56);
            }
            cipher.init(Cipher.DECRYPT_MODE, kf.generateSecret(new DESKeySpec(bytes)), new IvParameterSpec(new byte[8]));
            // There are nine slots, matching the nine decrypt calls in lookup: eight cases plus
            // the default.
            String[] strs = new String[9];
            int index = 0;
            // each chunk is preceded by the length of the next one
            String str = "";
            int len = str.length();
            // The first chunk here is 32 chars long. Each later chunk is preceded by one char
            // holding its length, which the ++ skips: the chunk spans 0..31, the length char sits
            // at 32, and the next chunk begins at 33.
            char adder = 32;
            int i2 = -1;
            do {
                i2++;
                String val = decode(cipher.doFinal(str.substring(i2, i2 + adder).getBytes("ISO-8859-1"))).intern();
                strs[index++] = val;
                i2 += adder;
                if (i2 >= len) break;
                adder = (char) (str.charAt(i2));
            } while (true);
            // The second string is read with the same layout, and its chunks are appended after
            // the first string's chunks.
            str = "";
            len = str.length();
            adder = 32;
            i2 = -1;
            do {
                i2++;
                String val = decode(cipher.doFinal(str.substring(i2, i2 + adder).getBytes("ISO-8859-1"))).intern();
                strs[index++] = val;
                i2 += adder;
                if (i2 >= len) break;
                adder = (char) (str.charAt(i2));
            } while (true);
            chunks = strs;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        // cache is sized from chunks, so every index that decrypt can use on chunks is also valid
        // in cache.
        cache = new String[chunks.length];
        threadCiphers = new HashMap(13);
    }
}
