/*
 * Stores encrypted text entries and returns their plaintext by case number, decrypting each entry
 * on first use and caching it. The static initializer derives a DES key from the class seed,
 * decrypts length-prefixed chunks from two stored strings into chunks, and then sizes cache to
 * match. lookup XORs the caller's seed2 into the class seed, and each case XORs in its own
 * constant to form a 64-bit value. decrypt uses that value's low 15 bits to pick the chunk and all
 * 64 bits as the chunk's DES key.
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

public class LongTextTable {
    private static final long seed = KeyDerivation.create(-207351804014949473L, -6940015542991137164L, null).derive(33382231212880L);
    private static final String[] chunks;

    /**
     * seed2 feeds both the chunk index and the DES key of every case. A different seed2 therefore
     * gives an out-of-range index, a padding failure or the wrong text.
     */
    public static String lookup(long seed2, int key2) {
        final long key = seed ^ seed2;
        try {
            switch (key2) {
                case 1:
                    return decrypt(17575, (0x6bb19315aa48d16bL) ^ key);

                default:
                    // Cases 1 and 4 through 11 are handled, so key2 values such as 2 or 3 land
                    // here. The message comes from its own table entry, with key2 appended.
                    throw new IllegalArgumentException(decrypt(15007, (0x4da949566eb3af5aL) ^ key) + key2);
                case 4:
                    return decrypt(19727, (0x3a1da899d1f458c2L) ^ key);

                case 5:
                    return decrypt(5804, (0x2f3c391517eb0362L) ^ key);

                case 6:
                    return decrypt(12751, (0x4c19f963aff4a400L) ^ key);

                case 7:
                    return decrypt(17066, (0x11eec980a505762L) ^ key);

                case 8:
                    return decrypt(23885, (0x1831fbdd4811c884L) ^ key);

                case 9:
                    return decrypt(26803, (0x19cc15c25894fd79L) ^ key);

                case 10:
                    return decrypt(21408, (0x67d666cd2832c66bL) ^ key);

                case 11:
                    return decrypt(29535, (0xf944e1ee344669bL) ^ key);

            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * There is one slot per chunk, and a null slot means that entry has not been decrypted yet.
     */
    private static final String[] cache;
    /**
     * Maps a thread ID to that thread's Cipher, SecretKeyFactory and IV, so each thread
     * initializes and runs its own Cipher.
     */
    private static final Map threadCiphers;

    // Decrypts and caches one entry; the index comes from the low bits of the key.
    private static String decrypt(final int i, final long seed2) {
        try {
            final long key = seed2;
            // i ^ 21773 is fixed for each call site. For i = 17575 that is 4522, so reaching index
            // 0 needs low key bits of 4522. The index must stay within chunks, or the access
            // throws.
            final int cacheIndex = i ^ ((int) key & 0x7FFF) ^ 21773;
            if (cache[cacheIndex] == null) {
                Object[] currentThreadCipher;
                try {
                    final Long currentThreadKey = Thread.currentThread().getId();
                    currentThreadCipher = (Object[]) threadCiphers.get(currentThreadKey);
                    if (currentThreadCipher == null) {
                        currentThreadCipher = new Object[]{Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])};
                        threadCiphers.put(currentThreadKey, currentThreadCipher);
                    }
                } catch (Exception e) {
                    // The wrapped exception is caught again by the outer handler and reaches the
                    // caller as a RuntimeException.
                    throw new RuntimeException("", e);
                }
                final byte[] bytes = new byte[8];
                bytes[0] = (byte) (key >>> 56);
                for (int k = 1; k < 8; k++) {
                    // DES ignores the low bit of each of these bytes, so only 56 of the 64 bits
                    // affect the key.
                    bytes[k] = (byte) (key << k * 8 >>> 56);
                }
                DESKeySpec spec = new DESKeySpec(bytes);
                final SecretKey kf = ((SecretKeyFactory) currentThreadCipher[1]).generateSecret(spec);
                ((Cipher) currentThreadCipher[0]).init(Cipher.DECRYPT_MODE, kf, (IvParameterSpec) currentThreadCipher[2]);
                // ISO-8859-1 maps each char from 0 to 255 to one byte, so the stored string yields
                // its ciphertext bytes unchanged.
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
                // In the two-byte form, 0xD0 0x96 gives (0x10 << 6) | 0x16 = 0x416.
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
        // At each call site T is inferred as RuntimeException, so checked exceptions leave without
        // being declared.
        throw (T) thrown;
    }

    static {
        try {
            // This key uses its own constant, separate from the per-entry keys that decrypt
            // builds.
            final long key = seed ^ 0x4c0757f822bfL;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
            byte[] bytes = new byte[8];
            bytes[0] = (byte) (key >>> 56);
            for (int i = 1; i < 8; i++) {
                bytes[i] = (byte) (key << i * 8 >>> 56);
            }
            cipher.init(Cipher.DECRYPT_MODE, kf.generateSecret(new DESKeySpec(bytes)), new IvParameterSpec(new byte[8]));
            // There are ten slots, one for each decrypt call in lookup: nine cases plus the
            // default.
            String[] strs = new String[10];
            int index = 0;
            // each chunk is preceded by the length of the next one
            String str = "";
            int len = str.length();
            // The first chunk has a fixed length of 16. Each later chunk follows one char that
            // holds its length. i2 starts at -1 so that the ++ at the top of the loop steps over
            // that char: the first chunk spans 0..15, its successor's length sits at 16, and that
            // chunk starts at 17.
            char adder = 16;
            int i2 = -1;
            do {
                i2++;
                String val = decode(cipher.doFinal(str.substring(i2, i2 + adder).getBytes("ISO-8859-1"))).intern();
                strs[index++] = val;
                i2 += adder;
                if (i2 >= len) break;
                adder = (char) (str.charAt(i2));
            } while (true);
            // The second string is parsed the same way, and index keeps counting, so its chunks
            // follow the first string's chunks in strs.
            str = "";
            len = str.length();
            adder = 16;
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
        // Both fields are assigned only after chunks is filled, and decrypt can be reached only
        // once class initialization has finished.
        cache = new String[chunks.length];
        threadCiphers = new HashMap(13);
    }
}
