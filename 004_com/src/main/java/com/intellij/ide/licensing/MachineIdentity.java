/*
 * Builds a machine identifier: a prefix chosen by whether the host's two hardware ids match fixed
 * values, followed by a name-based UUID of the anonymized machine id from MachineIdManager.
 * getMachineId calls matchesKnownIds, which gets an id pair from getPlatformIds; that method picks
 * the WMI, IOKit or file reader by operating system and turns any failure into null. Every literal
 * string is decoded on demand by rav from the ramap table into stringCache, with a key passed down
 * from the caller and XORed with a fixed constant at each step. The static initializer fills ramap
 * and sets up stringCache and logger before any method can run.
 */
package com.intellij.ide.licensing;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

final class MachineIdentity {
    /**
     * Throws IllegalArgumentException for an empty userId. The same key selects the table strings
     * here and, after the XOR below, in the hardware check, so changing any constant in the chain
     * changes which entries are decoded.
     */
    static String getMachineId(String userId, long key) {
        long idCheckKey = key ^ 0x53b177a2bfe8L;

        if (userId.isEmpty())
            throw new IllegalArgumentException(rav(-1750308780 - -(char) -21523, -1750308780 - -(char) -2376, (int) key));

        // A null result is allowed and leads to a fixed fallback string from the table instead of
        // a UUID.
        String anonymized = MachineIdManager.INSTANCE.getAnonymizedMachineId(userId);

        // nameUUIDFromBytes gives a version 3 (MD5-based) UUID, so the same anonymized id always
        // yields the same 36-character text.
        String hashedId = anonymized != null
                ? UUID.nameUUIDFromBytes(anonymized.getBytes(StandardCharsets.UTF_8)).toString()
                : rav(-1750308780 - -(char) -21524, 1750308780 - (char) -14311, (int) key);

        // Any failure while reading hardware ids makes matchesKnownIds return false, which selects
        // the second prefix.
        String platform = matchesKnownIds(idCheckKey)
                ? rav(-1750308780 - -(char) -21521, 1750308780 - (char) -14078, (int) key)
                : rav(-1750308780 - -(char) -21522, -1750308780 - -(char) -6109, (int) key);

        // The prefix and the id are joined without a separator.
        return platform + hashedId;
    }

    // Compares the platform's two hardware ids against fixed values and prefixes.
    private static boolean matchesKnownIds(long key) {
        // Null means an unsupported operating system or a reader that threw, and it counts as no
        // match.
        Pair ids = getPlatformIds(key ^ 0x5e49d0f36da1L);
        if (ids == null)
            return false;

        // The casts hold because each reader builds its Pair only from String values.
        String first = (String) ids.first;
        String second = (String) ids.second;

        // Set.of rejects duplicate elements with IllegalArgumentException, so the decoded entries
        // in each set must be distinct.
        if (Set.of(rav(-535814160 - 29763, 535814160 + (char) -31705, (int) key),
                rav(-535814160 - 29764, 535814160 + (char) -29219, (int) key),
                rav(-535814160 - 29761, -535814160 - 17260, (int) key),
                rav(-535814160 - 29762, 535814160 + 21663, (int) key),
                rav(-535814160 - 29775, -535814160 + -(char) -31217, (int) key),
                rav(-535814160 - 29776, -535814160 + -(char) -31560, (int) key)).contains(first))
            return true;

        if (Set.of(rav(-535814160 - 29773, -535814160 - 30150, (int) key),
                rav(-535814160 - 29774, 535814160 + 32189, (int) key),
                rav(-535814160 - 29771, -535814160 - 12628, (int) key),
                rav(-535814160 - 29772, 535814160 + 11463, (int) key)).contains(second))
            return true;

        // Both prefixes must match here, unlike the two set checks, where either id alone is
        // enough.
        if (first.startsWith(rav(-535814160 - 29769, -535814160 - 30376, (int) key))
                && second.startsWith(rav(-535814160 - 29770, 535814160 + 16330, (int) key)))
            return true;

        // The first id's prefix must match, and the second id may match either by prefix or by
        // containing the decoded text anywhere.
        if (first.startsWith(rav(-535814160 - 29751, -535814160 - 24874, (int) key))
                && (second.startsWith(rav(-535814160 - 29752, 535814160 + 9942, (int) key))
                || second.contains(rav(-535814160 - 29749, -535814160 - 19541, (int) key))))
            return true;

        // This last test looks only at the second id.
        return second.startsWith(rav(-535814160 - 29750, -535814160 - 17519, (int) key));
    }

    /**
     * Assigned at the end of the static initializer and used only to log, at debug level, errors
     * swallowed in getPlatformIds.
     */
    private static final Logger logger;

    /**
     * Catches Throwable, so native, COM and I/O errors all turn into a null pair instead of
     * reaching getMachineId.
     */
    private static Pair getPlatformIds(long key) {
        // Each reader decrypts its strings with its own key derived from the caller's key.
        long wmiKey = key ^ 0x68837bba5249L;
        long ioKitKey = key ^ 0x59c6276869faL;
        long fileKey = key ^ 0x4ffe979fa8cL;
        // The file key is split into bits 32 to 63, 16 to 31 and 0 to 15. For example,
        // 0x0000_1234_5678_9ABC gives high 0x1234, mid 0x5678 and low 0x9ABC, and readIdFiles
        // joins them back together.
        int fileKeyHigh = (int) (fileKey >>> 32);
        int fileKeyMid = (int) (fileKey << 32 >>> 48);
        int fileKeyLow = (int) (fileKey << 48 >>> 48);
        try {
            // Operating systems other than the three listed get null.
            return switch (OS.CURRENT) {
                case Windows -> queryWmiIds(wmiKey);
                case macOS -> queryIOKitIds(ioKitKey);
                case Linux -> readIdFiles(fileKeyHigh, (char) fileKeyMid, (short) fileKeyLow);
                default -> null;
            };
        } catch (Throwable t) {
            logger.debug(t);
            return null;
        }
    }

    private static Pair queryWmiIds(long key) throws Exception {
        // Flag 2 asks for apartment-threaded COM initialization on the calling thread before the
        // WMI query runs.
        Ole32.INSTANCE.CoInitializeEx(null, 2);

        // The query text comes from the table, and the result columns are given by WmiFields. The
        // timeout for execute is 2000 milliseconds, and an exception from it is caught by
        // getPlatformIds.
        WbemcliUtil.WmiResult<WmiFields> wmi = new WbemcliUtil.WmiQuery<>(rav(1262859450 + (char) -8293,
                1262859450 + (char) -6659, (int) key), WmiFields.class).execute(2000);

        // With no rows there is nothing to read, so the result is null rather than an index error.
        if (wmi.getResultCount() <= 0)
            return null;

        // Only the first result row is read. A value that is not a String, such as an absent
        // property, makes the whole pair null.
        Object sysUuid = wmi.getValue(WmiFields.SYSTEM_UUID, 0);
        Object baseProductId = wmi.getValue(WmiFields.BOARD_SERIAL, 0);

        if (sysUuid instanceof String uuid && baseProductId instanceof String baseProdId)
            return new Pair<>(uuid, baseProdId);
        else
            return null;
    }

    private static Pair queryIOKitIds(long key) {
        // Null means no IOKit service matched the decoded name, and the method returns before any
        // release is needed.
        var iokitService = IOKitUtil.getMatchingService(rav(395569260 + (char) -14469, -395569260 + -(char) -17997, (int) key));
        if (iokitService == null)
            return null;

        var firstBytes = iokitService.getByteArrayProperty(rav(395569260 + (char) -14472, 395569260 + (char) -18719, (int) key));
        // Native.toString stops at the first NUL byte, which drops the terminator that IOKit byte
        // properties usually carry.
        var firstId = firstBytes == null ? null : Native.toString(firstBytes, StandardCharsets.UTF_8);

        byte[] secondBytes = iokitService.getByteArrayProperty(rav(395569260 + (char) -14471, -395569260 + -(char) -20485, (int) key));
        String secondId = secondBytes == null ? null : Native.toString(secondBytes, StandardCharsets.UTF_8);

        // Release comes only after both properties are read, because both reads use the service
        // object.
        iokitService.release();

        // The Pair is built only when both ids are present.
        return firstId != null && secondId != null ? new Pair(firstId, secondId) : null;
    }

    /**
     * Files.readString throws on a missing or unreadable file or on invalid UTF-8, and
     * getPlatformIds catches it. trim removes the trailing newline such files usually end with.
     */
    private static Pair readIdFiles(int keyHigh, char keyMid, short keyLow) throws Exception {
        // The key arrives split into three parts and is packed back into a long.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // Both id files are resolved against this decoded directory.
        Path path = Path.of(rav(-645519750 + -(char) -5666, 645519750 + (char) -3353, (int) key));

        String firstId = Files.readString(path.resolve(rav(-645519750 + -(char) -5667, 645519750 + (char) -15103, (int) key))).trim();
        String secondId = Files.readString(path.resolve(rav(-645519750 + -(char) -5668, 645519750 + (char) -158, (int) key))).trim();

        return new Pair(firstId, secondId);
    }

    /**
     * Holds 27 decoded strings at the same indexes as ramap. An entry is filled on first use and
     * then reused.
     */
    private static final String[] stringCache;

    // Decrypts and caches an entry of the string table.
    private static String rav(int id, int seed, int key) {
        // The index keeps only the low 16 bits, so id must be built from the key to land in 0 to
        // 26, and any other pairing goes out of the array's bounds.
        int cacheIndex = (id ^ key ^ 0xFFFF9471) & 0xFFFF;
        if (stringCache[cacheIndex] == null) {
            char[] chars = ramap[cacheIndex].toCharArray();
            // The low byte of the entry's first char selects the byte k from this fixed switch.
            // Byte 255 falls to the default.
            int k = switch (chars[0] & 0xFF) {
                case 0 -> 48;
                case 1 -> 253;
                case 2 -> 49;
                case 3 -> 233;
                case 4 -> 34;
                case 5 -> 171;
                case 6 -> 229;
                case 7 -> 44;
                case 8 -> 202;
                case 9 -> 106;
                case 10 -> 96;
                case 11 -> 139;
                case 12 -> 77;
                case 13 -> 35;
                case 14 -> 164;
                case 15 -> 50;
                case 16 -> 100;
                case 17 -> 25;
                case 18 -> 66;
                case 19 -> 245;
                case 20 -> 151;
                case 21 -> 110;
                case 22 -> 236;
                case 23 -> 250;
                case 24 -> 190;
                case 25 -> 217;
                case 26 -> 47;
                case 27 -> 8;
                case 28 -> 169;
                case 29 -> 176;
                case 30 -> 91;
                case 31 -> 51;
                case 32 -> 255;
                case 33 -> 12;
                case 34 -> 248;
                case 35 -> 74;
                case 36 -> 200;
                case 37 -> 223;
                case 38 -> 241;
                case 39 -> 115;
                case 40 -> 111;
                case 41 -> 141;
                case 42 -> 2;
                case 43 -> 246;
                case 44 -> 125;
                case 45 -> 22;
                case 46 -> 238;
                case 47 -> 232;
                case 48 -> 237;
                case 49 -> 179;
                case 50 -> 54;
                case 51 -> 90;
                case 52 -> 180;
                case 53 -> 122;
                case 54 -> 134;
                case 55 -> 192;
                case 56 -> 107;
                case 57 -> 205;
                case 58 -> 172;
                case 59 -> 160;
                case 60 -> 235;
                case 61 -> 131;
                case 62 -> 135;
                case 63 -> 92;
                case 64 -> 120;
                case 65 -> 76;
                case 66 -> 145;
                case 67 -> 15;
                case 68 -> 3;
                case 69 -> 140;
                case 70 -> 214;
                case 71 -> 63;
                case 72 -> 187;
                case 73 -> 203;
                case 74 -> 150;
                case 75 -> 39;
                case 76 -> 88;
                case 77 -> 117;
                case 78 -> 27;
                case 79 -> 149;
                case 80 -> 216;
                case 81 -> 102;
                case 82 -> 16;
                case 83 -> 206;
                case 84 -> 181;
                case 85 -> 228;
                case 86 -> 230;
                case 87 -> 224;
                case 88 -> 52;
                case 89 -> 234;
                case 90 -> 133;
                case 91 -> 83;
                case 92 -> 70;
                case 93 -> 199;
                case 94 -> 196;
                case 95 -> 184;
                case 96 -> 69;
                case 97 -> 60;
                case 98 -> 21;
                case 99 -> 240;
                case 100 -> 78;
                case 101 -> 208;
                case 102 -> 178;
                case 103 -> 7;
                case 104 -> 252;
                case 105 -> 159;
                case 106 -> 226;
                case 107 -> 81;
                case 108 -> 0;
                case 109 -> 65;
                case 110 -> 124;
                case 111 -> 114;
                case 112 -> 18;
                case 113 -> 103;
                case 114 -> 225;
                case 115 -> 87;
                case 116 -> 9;
                case 117 -> 97;
                case 118 -> 215;
                case 119 -> 143;
                case 120 -> 186;
                case 121 -> 170;
                case 122 -> 5;
                case 123 -> 36;
                case 124 -> 112;
                case 125 -> 119;
                case 126 -> 175;
                case 127 -> 13;
                case 128 -> 121;
                case 129 -> 153;
                case 130 -> 210;
                case 131 -> 105;
                case 132 -> 197;
                case 133 -> 98;
                case 134 -> 193;
                case 135 -> 144;
                case 136 -> 148;
                case 137 -> 156;
                case 138 -> 147;
                case 139 -> 251;
                case 140 -> 32;
                case 141 -> 46;
                case 142 -> 20;
                case 143 -> 249;
                case 144 -> 209;
                case 145 -> 247;
                case 146 -> 79;
                case 147 -> 123;
                case 148 -> 75;
                case 149 -> 242;
                case 150 -> 227;
                case 151 -> 28;
                case 152 -> 130;
                case 153 -> 142;
                case 154 -> 99;
                case 155 -> 101;
                case 156 -> 201;
                case 157 -> 38;
                case 158 -> 40;
                case 159 -> 188;
                case 160 -> 17;
                case 161 -> 58;
                case 162 -> 11;
                case 163 -> 146;
                case 164 -> 136;
                case 165 -> 244;
                case 166 -> 254;
                case 167 -> 42;
                case 168 -> 19;
                case 169 -> 129;
                case 170 -> 213;
                case 171 -> 109;
                case 172 -> 71;
                case 173 -> 6;
                case 174 -> 108;
                case 175 -> 73;
                case 176 -> 41;
                case 177 -> 29;
                case 178 -> 118;
                case 179 -> 194;
                case 180 -> 93;
                case 181 -> 155;
                case 182 -> 57;
                case 183 -> 86;
                case 184 -> 37;
                case 185 -> 59;
                case 186 -> 64;
                case 187 -> 198;
                case 188 -> 1;
                case 189 -> 62;
                case 190 -> 104;
                case 191 -> 195;
                case 192 -> 173;
                case 193 -> 116;
                case 194 -> 24;
                case 195 -> 94;
                case 196 -> 183;
                case 197 -> 191;
                case 198 -> 243;
                case 199 -> 207;
                case 200 -> 162;
                case 201 -> 137;
                case 202 -> 212;
                case 203 -> 168;
                case 204 -> 222;
                case 205 -> 84;
                case 206 -> 163;
                case 207 -> 182;
                case 208 -> 33;
                case 209 -> 161;
                case 210 -> 82;
                case 211 -> 26;
                case 212 -> 157;
                case 213 -> 154;
                case 214 -> 4;
                case 215 -> 113;
                case 216 -> 152;
                case 217 -> 132;
                case 218 -> 43;
                case 219 -> 218;
                case 220 -> 220;
                case 221 -> 80;
                case 222 -> 68;
                case 223 -> 138;
                case 224 -> 72;
                case 225 -> 231;
                case 226 -> 31;
                case 227 -> 89;
                case 228 -> 177;
                case 229 -> 185;
                case 230 -> 221;
                case 231 -> 23;
                case 232 -> 211;
                case 233 -> 219;
                case 234 -> 10;
                case 235 -> 61;
                case 236 -> 239;
                case 237 -> 55;
                case 238 -> 126;
                case 239 -> 128;
                case 240 -> 14;
                case 241 -> 166;
                case 242 -> 167;
                case 243 -> 85;
                case 244 -> 53;
                case 245 -> 95;
                case 246 -> 67;
                case 247 -> 56;
                case 248 -> 127;
                case 249 -> 45;
                case 250 -> 165;
                case 251 -> 158;
                case 252 -> 189;
                case 253 -> 204;
                case 254 -> 174;
                default -> 30;
            };
            // The starting keys are the low byte and the second byte of seed XOR key, minus k,
            // wrapped into 0 to 255. For example, 0x1234 with k = 0x50 gives even 0x34 − 0x50 +
            // 256 = 228 and odd 0x12 − 0x50 + 256 = 194.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xFF) - k;
            if (evenKey < 0)
                evenKey += 256;
            int oddKey = ((mixed & 0xFFFF) >>> 8) - k;
            if (oddKey < 0)
                oddKey += 256;
            // Even and odd positions each keep a rolling 8-bit key. After each char the key is
            // rotated right by 3 within 8 bits and XORed with the decoded char, so chars must be
            // decoded left to right.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
                }
            }
            // Interning makes repeated decodes of the same entry share one String instance.
            stringCache[cacheIndex] = new String(chars).intern();
        }

        return stringCache[cacheIndex];
    }

    /**
     * The 27 masked entries read by rav, in the order the static initializer decodes them.
     */
    private static final String[] ramap;

    // Unmasks the string table: two blobs of parts, each part after a blob's first one prefixed by its length.
    static {
        // The capacity of 27 must match stringCache and the number of parts in both blobs
        // combined.
        String[] decoded = new String[27];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        // The first part's length is fixed here. Each later part of a blob is preceded by a char
        // holding its length.
        char partLength = '\u0019';
        int pos = -1;
        int mask = 90;
        boolean lastBlob = false;
        while (true) {
            // pos starts at −1, and this increment moves it past the length char. For a first part
            // of 25 chars, it reads positions 0 to 24, then reads the length at 25, and the next
            // part starts at 26.
            pos++;
            char[] chars = blob.substring(pos, pos + partLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // Each char is XORed with the blob's mask combined with a 7-step salt cycle, and
                // the cycle restarts at index 0 for every part.
                int salt = switch (i % 7) {
                    case 0 -> 114;
                    case 1 -> 20;
                    case 2 -> 120;
                    case 3 -> 99;
                    case 4 -> 48;
                    case 5 -> 98;
                    default -> 99;
                };
                chars[i] = (char) (chars[i] ^ (mask ^ salt));
            }
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            // If chars remain, the next one gives the following part's length. Otherwise the loop
            // either ends or moves on to the second blob.
            if (pos < blobLength) {
                partLength = blob.charAt(pos);
            } else if (lastBlob) {
                break;
            } else {
                // The second blob has its own first length and mask, and lastBlob makes it the
                // final one.
                blob = "";
                blobLength = "".length();
                partLength = '\n';
                pos = -1;
                mask = 68;
                lastBlob = true;
            }
        }
        // ramap is set before stringCache and logger. The arrays must exist before any rav call.
        ramap = decoded;
        stringCache = new String[27];
        logger = Logger.getInstance(MachineIdentity.class);
    }
}
