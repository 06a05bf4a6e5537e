package app.reflect;

import com.intellij.ide.b.K.wm;

public class ReflectionCache {

  private static final long seed = wm.a(2672823179472984272L, -9034045865065446622L, null).a(49640096828878L);
  private static final Object[] cache;

  private static final String[] decodedStrings;

  // Unmasks the string stored at the index packed into the key, caching the result.
  private static int decodeString(long l2, long l1) {
    // The low 16 bits of l1 are copied into bits 48 and up, so the second argument changes both
    // the index and the mask bits.
    l2 = l2 ^ (l1 << 48 | l1);
    // The top 18 bits of the unmasked key give the slot. The same slot is used in cache and in
    // decodedStrings.
    int n = (int) (l2 >>> 46);
    // A slot that was already decoded returns at once, so each string is decoded at most once.
    if (decodedStrings[n] != null) return n;
    Object cacheString = cache[n];
    // A slot that holds no String is left undecoded and its index is still returned.
    if (!(cacheString instanceof String)) return n;
    int shift;
    // Bits 42 to 47 pick one of 64 offsets between 0 and 63, so each case maps to a different
    // offset.
    switch((int) (l2 >>> 42 & 0x3F)){
      case 0: shift = 11; break;
      case 1: shift = 57; break;
      case 2: shift = 50; break;
      case 3: shift = 45; break;
      case 4: shift = 59; break;
      case 5: shift = 20; break;
      case 6: shift = 63; break;
      case 7: shift = 26; break;
      case 8: shift = 25; break;
      case 9: shift = 46; break;
      case 10: shift = 17; break;
      case 11: shift = 4; break;
      case 12: shift = 18; break;
      case 13: shift = 61; break;
      case 14: shift = 41; break;
      case 15: shift = 52; break;
      case 16: shift = 32; break;
      case 17: shift = 12; break;
      case 18: shift = 42; break;
      case 19: shift = 48; break;
      case 20: shift = 55; break;
      case 21: shift = 51; break;
      case 22: shift = 54; break;
      case 23: shift = 9; break;
      case 24: shift = 22; break;
      case 25: shift = 49; break;
      case 26: shift = 58; break;
      case 27: shift = 5; break;
      case 28: shift = 62; break;
      case 29: shift = 15; break;
      case 30: shift = 44; break;
      case 31: shift = 38; break;
      case 32: shift = 7; break;
      case 33: shift = 6; break;
      case 34: shift = 13; break;
      case 35: shift = 37; break;
      case 36: shift = 29; break;
      case 37: shift = 3; break;
      case 38: shift = 34; break;
      case 39: shift = 35; break;
      case 40: shift = 27; break;
      case 41: shift = 31; break;
      case 42: shift = 39; break;
      case 43: shift = 0; break;
      case 44: shift = 14; break;
      case 45: shift = 16; break;
      case 46: shift = 28; break;
      case 47: shift = 47; break;
      case 48: shift = 8; break;
      case 49: shift = 23; break;
      case 50: shift = 2; break;
      case 51: shift = 21; break;
      case 52: shift = 40; break;
      case 53: shift = 56; break;
      case 54: shift = 33; break;
      case 55: shift = 19; break;
      case 56: shift = 10; break;
      case 57: shift = 1; break;
      case 58: shift = 30; break;
      case 59: shift = 24; break;
      case 60: shift = 36; break;
      case 61: shift = 53; break;
      case 62: shift = 43; break;
      default: shift = 60; break;
    }
    int n2 = shift;
    int[] array = new int[6];
    for (int i = 0; i < 6; ++i) {
      // Each of the six 7-bit groups in bits 0 to 41 has the offset taken away, modulo 128. For
      // example, group 5 with offset 11 gives 5 - 11 = -6, and -6 + 128 = 122.
      int n1 = (int) (l2 >>> 7 * (5 - i) & 0x7F) - n2;
      if (n1 < 0) n1 += 128;
      array[i] = n1;
    }
    char[] charArray = ((String) cacheString).toCharArray();
    for (int i = 0; i < charArray.length; i++) {
      // The six values repeat every six characters.
      int n1 = array[i % array.length];
      // A zero mask value stops decoding, so the rest of the characters stay as they are.
      if (n1 == 0) break;
      charArray[i] = (char) (charArray[i] ^ n1);
    }
    decodedStrings[n] = new String(charArray);
    return n;
  }

}
