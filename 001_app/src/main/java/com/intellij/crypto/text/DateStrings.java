/*
 * Builds Date values for a calendar day in a time zone whose ID is decrypted once, when the class
 * loads. The static initializer XORs the derived seed with a constant, turns the result into a DES
 * key and decrypts a stored string with a zero IV. It decodes the plaintext into timeZoneId.
 * dateAt then uses that zone with a US locale, and buildDate sets the day fields on the calendar
 * it is given.
 */
package com.intellij.crypto.text;

import com.intellij.ide.crypto.keys.KeyDerivation;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateStrings {
    private static final long seed = KeyDerivation.create(985598372427422675L, 4368192632778004120L, null).derive(155403639558771L);

    private static final String timeZoneId;

    public static Date dateAt(int year, int month, long seed2, int day) {
        final long key = seed ^ seed2;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId), Locale.US);
        return buildDate(year, month, day, calendar);
    }

    public static Date buildDate(int year, int month, int day, Calendar calendar) {
        // clear() zeroes the hour, minute, second and millisecond fields, so the result is
        // midnight of that day in the calendar's zone. The month is zero-based, and a default
        // Calendar is lenient, so set(2021, 0, 32) gives 1 February.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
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
                // This is the two-byte form. For example, 0xC3 0xA9 gives (0x03 << 6) | 0x29 =
                // 0xE9.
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
        throw (T) thrown;
    }

    static {
        try {
            final long key = seed ^ 0x62896ecb0968L;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
            // DES key from the big-endian bytes of the derived key
            byte[] bytes = new byte[8];
            bytes[0] = (byte) (key >>> 56);
            for (int i = 1; i < 8; i++) {
                // When i = 1, shifting left by 8 and then right by 56 keeps the second-highest
                // byte. The array therefore holds the key from its high byte down to its low byte.
                bytes[i] = (byte) (key << i * 8 >>> 56);
            }
            cipher.init(Cipher.DECRYPT_MODE, kf.generateSecret(new DESKeySpec(bytes)), new IvParameterSpec(new byte[8]));
            timeZoneId = decode(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
        } catch (Throwable t) {
            // sneakyThrow never returns. Writing throw here tells the compiler that the block
            // ends, so the final field does not need another assignment.
            throw sneakyThrow(t);
        }
    }
}
