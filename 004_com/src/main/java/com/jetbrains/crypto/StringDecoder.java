/*
 * Builds a small table of strings once at class load and turns entries into readable text lazily
 * in decodeString, which variant and verifySignature use to compare or pass strings. The static
 * initializer also creates one instance of each nested subclass and stores each into a static
 * field resolved by MemberLookup from a constant and a shared seed; assign stores a string the
 * same way. Calls to other members go through Method objects from MemberLookup.
 * InvocationTargetException is unwrapped so the callee's own exception propagates, and checked
 * failures are rethrown unchecked through sneakyThrow. verifySignature hashes the data, runs the
 * signature through a cipher block operation, builds an encoding from the hash and compares the
 * two, turning any failure into false.
 */
package com.jetbrains.crypto;

import com.jetbrains.B.B.b.b.N.U.b;
import com.jetbrains.codeWithMe.model.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Abstract base for the nested subclasses created in the static initializer. The package-private
 * constructor limits subclasses to this package.
 */
public abstract class StringDecoder {

  // Variants are stored through reflective field lookups in the static initializer
  public static StringDecoder firstVariant;
  public static StringDecoder secondVariant;
  public static StringDecoder thirdVariant;
  public static StringDecoder fourthVariant;
  public static StringDecoder fifthVariant;

  /**
   * Holds seven first-stage strings produced by the static initializer. decodeString reads them by
   * index and works on a toCharArray copy, so the entries are left as they were.
   */
  private static final String[] decodedStrings;

  private static volatile String cachedString;

  /**
   * Same length as decodedStrings. A null slot means that index has not been decoded yet. The
   * first decodeString call for an index fills the slot, and later calls return that value
   * whatever mask and key they pass.
   */
  private static final String[] internedStrings;

  static {
    try {
      // Passed with each constant to MemberLookup.field below, so the same seed takes part in
      // resolving every field the initializer writes.
      long seed = 119972175726704L;
      String[] strings = new String[7];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      char chunkLength = '!';
      // Starts one before the chunk because the loop increments first. After a chunk, offset lands
      // on the next chunk's length char, and the increment at the loop top skips past it.
      int offset = -1;
      int blobKey = 20;
      boolean lastBlob = false;
      while (true) {
        offset++;
        char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
        int index = 0;
        // the first char is decoded even for chunks shorter than two chars
        do {
          // The mask cycles with period seven over the character position. At index 9, for
          // example, 9 % 7 is 2, so the mask is 115, and with blobKey 20 the character is XORed
          // with 20 ^ 115 = 103.
          int mask = switch (index % 7) {
            case 0 -> 34;
            case 1 -> 35;
            case 2 -> 115;
            case 3 -> 57;
            case 4 -> 58;
            case 5 -> 35;
            default -> 118;
          };
          chars[index] = (char) (chars[index] ^ (blobKey ^ mask));
          index++;
        } while (index < chars.length);
        // strings has seven slots, so the two passes together can produce at most seven chunks. An
        // extra chunk would throw ArrayIndexOutOfBoundsException, which the catch below rethrows.
        strings[count++] = new String(chars).intern();
        offset += chunkLength;
        if (offset < blobLength) {
          // each following chunk is prefixed by its length
          chunkLength = blob.charAt(offset);
          continue;
        }
        // The first time the blob runs out, the loop restarts on the second blob with its own
        // first chunk length and key. The second time, it stops.
        if (lastBlob) {
          break;
        }
        lastBlob = true;
        blob = "";
        blobLength = "".length();
        chunkLength = '\r';
        offset = -1;
        blobKey = 2;
      }
      decodedStrings = strings;
      // Sized like decodedStrings so one index computed in decodeString is valid for both arrays.
      internedStrings = new String[7];
      // Each set(null, value) needs a static field. A failed lookup or set ends class
      // initialization through the catch below.
      FirstVariant first = new FirstVariant();
      MemberLookup.field(-3749776357200880606L, seed).set(null, first);
      SecondVariant second = new SecondVariant();
      MemberLookup.field(-3842156518694102815L, seed).set(null, second);
      ThirdVariant third = new ThirdVariant();
      MemberLookup.field(-3905573154637226210L, seed).set(null, third);
      FourthVariant fourth = new FourthVariant();
      MemberLookup.field(-3850021632232229990L, seed).set(null, fourth);
      FifthVariant fifth = new FifthVariant();
      MemberLookup.field(-3745506243035963145L, seed).set(null, fifth);
    } catch (Throwable e) {
      // A throwable escaping a static initializer makes the JVM mark the class as failed to
      // initialize, and later uses of the class then fail with NoClassDefFoundError.
      throw sneakyThrow(e);
    }
  }

  /**
   * Writes arg into a static field resolved from a fixed constant and the caller's seed, so which
   * field is written depends on the seed passed in.
   */
  public static void assign(long seed, String arg) {
    try {
      MemberLookup.field(-8431745030756134575L, seed).set(null, arg);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  StringDecoder() {
  }

  public abstract CipherHandle createHandle(String name, int keyHigh, char keyMid, short keyLow, String value) throws DecodeException;

  /**
   * Reads the input two characters at a time and turns each character into a digit value through a
   * method resolved from one fixed constant, passing digitSeed as that method's key. Output length
   * is hex.length() / 2, so a trailing odd character is never read. Bytes are stored only when
   * seed is positive and flags is null. In that case the pair "a3" gives high 10 and low 3, and
   * (10 << 4) + 3 = 163, which is stored as the byte -93.
   */
  private static byte[] hexToBytes(long seed, String hex) throws DecodeException {
    try {
      long digitSeed = seed ^ 0x7f181acd4be8L;
      String[] flags = DecodeException.flags();
      byte[] bytes = new byte[hex.length() / 2];
      int position = 0;
      int index = 0;
      outer:
      while (index < bytes.length) {
        Object[] highArgs = MemberLookup.args(hex.charAt(position++), digitSeed);
        Method highMethod = MemberLookup.method(-8575704841032192615L, seed);
        int high;
        try {
          high = (Integer) highMethod.invoke(null, highArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        do {
          Object[] lowArgs = MemberLookup.args(hex.charAt(position++), digitSeed);
          Method lowMethod = MemberLookup.method(-8575704841032192615L, seed);
          int low;
          try {
            low = (Integer) lowMethod.invoke(null, lowArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (seed > 0L) {
            if (flags != null) {
              // With a positive seed and non-null flags, the method returns after reading the
              // first pair, before storing anything.
              return bytes;
            }
            bytes[index] = (byte) ((high << 4) + low);
            index++;
          }
          if (flags == null) {
            continue outer;
          }
        } while (seed < 0L);
        break;
      }
      return bytes;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * With a positive seed and null flags, each labeled block tests a lower bound and then an upper
   * bound by comparing first > second. '0' to '9' give c - 48, 'A' to 'F' give c - 55, and 'a' to
   * 'f' give c - 97 + 10. For 'a', the digit test fails at 97 > 57, the upper-case test fails at
   * 97 > 70, and the lower-case block returns 0 + 10. Any other character, such as 'g' (103 > 102)
   * or ' ' (48 > 32), falls through to the DecodeException.
   */
  private static int hexDigit(char c, long seed) throws DecodeException {
    String[] flags = DecodeException.flags();
    int first;
    char second;
    String[] flagsCopy;
    upperRange:
    {
      lettersCheck:
      {
        notDigit:
        {
          first = 48;
          second = c;
          if (flags != null) {
            break lettersCheck;
          }
          if (first > second) {
            break notDigit;
          }
          first = c;
          second = '9';
          flagsCopy = flags;
          if (seed < 0L) {
            break upperRange;
          }
          if (flagsCopy != null) {
            break lettersCheck;
          }
          if (first > second) {
            break notDigit;
          }
          return c - 48;
        }
        first = 65;
        second = c;
      }
      flagsCopy = flags;
    }
    String[] flagsLower;
    lowerRange:
    {
      lowerCheck:
      {
        notUpper:
        {
          if (flagsCopy != null) {
            break lowerCheck;
          }
          if (first > second) {
            break notUpper;
          }
          first = c;
          second = 'F';
          flagsLower = flags;
          if (seed <= 0L) {
            break lowerRange;
          }
          if (flagsLower != null) {
            break lowerCheck;
          }
          if (first > second) {
            break notUpper;
          }
          return c - 65 + 10;
        }
        first = 97;
        second = c;
      }
      flagsLower = flags;
    }
    invalid:
    {
      bounded:
      {
        boundSkipped:
        {
          if (seed < 0L) {
            break bounded;
          }
          if (flagsLower != null) {
            break boundSkipped;
          }
          if (first > second) {
            break invalid;
          }
          first = c;
          second = 'f';
        }
        flagsLower = flags;
      }
      offsetSkipped:
      {
        if (flagsLower != null) {
          break offsetSkipped;
        }
        if (first > second) {
          break invalid;
        }
        first = c - 97;
        second = '\n';
      }
      return first + second;
    }
    // The message text comes from decodeString, and its table index depends on the low 32 bits of
    // seed.
    throw new DecodeException(decodeString(1788974430 - 17391, -1788974430 - -13581, (int) seed));
  }

  /**
   * Returns true only when the signature, after the cipher's block operation, matches an encoding
   * built from the hash of data. The order is fixed: the digest receives its start call before the
   * data, the cipher is set up before the block call, and the hash is read out before it is
   * encoded. Every failure, including failed lookups, yields false rather than an exception.
   */
  public static boolean verifySignature(
      CipherHandle handle,
      com.jetbrains.B.B.b.b.N.N.B parameters,
      byte[] data,
      byte[] signature,
      long seed) {

    // Each derived key is seed XOR a distinct constant, so every reflective call below gets its
    // own key from the one caller seed.
    long digestStartSeed = seed ^ 0x7e9ccdf966ddL;
    long digestDataSeed = seed ^ 0x36d675942f0fL;
    long cipherSeed = seed ^ 0x3e1a6fd23277L;
    long cipherSetupSeed = seed ^ 0x73d63084b35fL;
    long digestOutputSeed = seed ^ 0x4fc520dffac2L;
    long blockSeed = seed ^ 0x4d7bc421bae4L;
    // Splits blockSeed into bits 63 to 32, 31 to 16 and 15 to 0. For example, 0x1234ABCD5678 gives
    // 0x1234, 0xABCD and 0x5678. This is the inverse of the int, char and short packing in
    // variant.
    int blockHigh = (int) (blockSeed >>> 32);
    int blockMid = (int) (blockSeed << 32 >>> 48);
    int blockLow = (int) (blockSeed << 48 >>> 48);
    long algorithmSeed = seed ^ 0x4e37b6af367fL;
    long infoSeed = seed ^ 0x5d2b8b65e4e9L;
    long encodeSeed = seed ^ 0x1f095e92d4c0L;
    long compareSeed = seed ^ 0x6bdaa0688cbaL;
    String[] flags = DecodeException.flags();

    try {
      // The digest object is read from a field of handle, so the handle must carry one, and the
      // start and data calls below change that object's state.
      com.jetbrains.B.B.b.b.N.f digest = (com.jetbrains.B.B.b.b.N.f) MemberLookup.field(2481926453565987405L, seed).get(handle);
      Object[] startArgs = MemberLookup.args(digestStartSeed);
      Method startMethod = MemberLookup.method(2842514448674299497L, seed);
      try {
        startMethod.invoke(digest, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dataArgs = MemberLookup.args(data, 0, digestDataSeed, data.length);
      Method dataMethod = MemberLookup.method(2842722091223189437L, seed);
      try {
        dataMethod.invoke(digest, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each verification builds a new cipher object from cipherSeed and a fresh inner instance,
      // and sets it up with false and the caller's parameters.
      b cipher = new b(cipherSeed, new com.jetbrains.B.B.b.b.N.b.b());
      Object[] setupArgs = MemberLookup.args(false, cipherSetupSeed, parameters);
      Method setupMethod = MemberLookup.method(2842669561478986733L, seed);
      try {
        setupMethod.invoke(cipher, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sizeArgs = MemberLookup.noArgs();
      Method sizeMethod = MemberLookup.method(2842872028863946661L, seed);
      int hashSize;
      try {
        hashSize = (Integer) sizeMethod.invoke(digest, sizeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Sized from the digest's own reported output length, so the buffer matches whatever the
      // handle's digest produces.
      byte[] hash = new byte[hashSize];
      Object[] outputArgs = MemberLookup.args(hash, 0, digestOutputSeed);
      Method outputMethod = MemberLookup.method(2842771079837734962L, seed);
      try {
        outputMethod.invoke(digest, outputArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      byte[] decoded;
      byte[] encoded;
      // Any Exception from the block operation or the encoding returns false, so a malformed
      // signature makes verification fail instead of throwing.
      try {
        Object[] blockArgs = MemberLookup.args(blockHigh, signature, 0, signature.length, (char) blockMid, (short) blockLow);
        Method blockMethod = MemberLookup.method(2843020286211978372L, seed);
        try {
          decoded = (byte[]) blockMethod.invoke(cipher, blockArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Combines a field of handle, a static field and the hash into the object whose encoding
        // is compared against decoded.
        com.jetbrains.B.B.b.b.b.b.B info = new com.jetbrains.B.B.b.b.b.b.B(new com.jetbrains.B.B.b.b.b.b.b(
            (com.jetbrains.B.B.b.b.b.p) MemberLookup.field(2482357237342647131L, seed).get(handle),
            (com.jetbrains.B.B.b.b.b.M) MemberLookup.field(2842953980240271250L, seed).get(null),
            algorithmSeed), hash, infoSeed);
        Object[] encodeArgs = MemberLookup.args(decodeString(1895665410 - (char) -9741,
            1895534340 + (char) -2331, (int) seed), encodeSeed);
        Method encodeMethod = MemberLookup.method(2843114370778015854L, seed);
        try {
          encoded = (byte[]) encodeMethod.invoke(info, encodeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Exception ex) {
        return false;
      }

      int decodedLength;
      int encodedLength;
      compared:
      {
        exactLength:
        {
          // With null flags, equal lengths go straight to a byte comparison through a resolved
          // static method. Otherwise the code checks whether decoded is exactly two bytes shorter
          // than encoded, and any other length difference returns false.
          decodedLength = decoded.length;
          encodedLength = encoded.length;
          if (flags != null) {
            break compared;
          }
          if (decodedLength != encodedLength) {
            break exactLength;
          }
          Object[] compareArgs = MemberLookup.args(decoded, compareSeed, encoded);
          Method compareMethod = MemberLookup.method(2843057123594551548L, seed);
          try {
            return (Boolean) compareMethod.invoke(null, compareArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        decodedLength = decoded.length;
        if (flags != null) {
          return (decodedLength & 1) != 0;
        }
        encodedLength = encoded.length - 2;
      }
      if (decodedLength == encodedLength) {
        // encoding is two bytes longer: shrink its length bytes and compare around the gap
        encoded[1] -= 2;
        encoded[3] -= 2;
        // Read after the decrement, so the shrunken value sets where the prefix comparison ends.
        // For example, if encoded has 40 bytes and encoded[3] was 15, it becomes 13: bytes 0 to 16
        // are compared directly, decoded[17..37] is compared with encoded[19..39], and encoded[17]
        // and encoded[18] are skipped.
        int hashOffset = 4 + encoded[3];
        int encodedOffset = hashOffset + 2;
        int difference = 0;
        int index = 0;
        int current = 0;
        int state;
        tail:
        while (true) {
          checked:
          {
            if (index < encoded.length - encodedOffset) {
              // With a positive seed, differences are ORed into one value and the loop runs over
              // the whole tail without stopping early, so its length does not depend on where the
              // first mismatch is.
              current = difference | decoded[hashOffset + index] ^ encoded[encodedOffset + index];
              if (seed > 0L) {
                difference = current;
                index++;
                while (true) {
                  if (flags != null) {
                    state = 0;
                    break tail;
                  }
                  if (flags == null) {
                    continue tail;
                  }
                  if (seed > 0L) {
                    break checked;
                  }
                }
              }
              state = 1;
              break;
            }
          }
          index = 0;
          state = 0;
          break;
        }
        // With a positive seed and null flags, current starts as the index, bytes before
        // hashOffset are XORed into difference one per round, and the final value decides the
        // result: zero means every compared byte matched.
        while (true) {
          if (state != 0) {
            if (seed >= 0L) {
              if (current < hashOffset) {
                difference |= decoded[index] ^ encoded[index];
                index++;
                String[] flagsCopy = flags;
                if (seed >= 0L) {
                  if (flagsCopy != null) {
                    return false;
                  }
                  flagsCopy = flags;
                }
                if (flagsCopy == null) {
                  state = 0;
                  continue;
                }
              }
              current = difference;
            }
            if (flags != null) {
              return (current & 1) != 0;
            }
            if (current != 0) {
              return false;
            }
            return true;
          }
          current = index;
          state = 1;
        }
      }
      return false;
    } catch (Throwable e) {
      return false;
    }
  }

  /**
   * Reassembles the 48-bit seed from its three parts, then compares type with up to five strings
   * from decodeString at ids one apart. Each match returns a CipherHandle that pairs a new
   * instance of one class with a static field value resolved from a constant and the seed. No
   * match returns null. With null flags and a non-negative keyHigh, the checks run strictly in
   * order and the first match wins.
   */
  public static CipherHandle variant(int keyHigh, String type, char keyMid, short keyLow) {
    try {
      // keyMid fills bits 31 to 16 and keyLow bits 15 to 0. The shifts drop the sign extension of
      // short, so (short) 0x8000 contributes 0x8000. For example, keyHigh 0x1234, keyMid 0xABCD
      // and keyLow 0x5678 give seed 0x1234ABCD5678.
      long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      String[] flags = DecodeException.flags();
      boolean matches;
      firstChecked:
      {
        firstMissed:
        {
          matches = decodeString(-199619610 - -20884, -199619610 - -6896, (int) seed).equals(type);
          if (flags != null) {
            break firstChecked;
          }
          if (!matches) {
            break firstMissed;
          }
          return new CipherHandle<>(new com.jetbrains.B.B.b.b.N.J.K(),
              (com.jetbrains.B.B.b.b.b.p) MemberLookup.field(-3529745528542007119L, seed).get(null));
        }
        matches = decodeString(-199619610 - -20885, 199619610 - 23903, (int) seed).equals(type);
      }
      String[] flagsCopy;
      secondChecked:
      {
        secondSkipped:
        {
          secondMissed:
          {
            flagsCopy = flags;
            if (keyHigh < 0) {
              break secondChecked;
            }
            if (flagsCopy != null) {
              break secondSkipped;
            }
            if (!matches) {
              break secondMissed;
            }
            return new CipherHandle<>(new com.jetbrains.B.B.b.b.N.J.D(),
                (com.jetbrains.B.B.b.b.b.p) MemberLookup.field(-3530805841944105953L, seed).get(null));
          }
          matches = decodeString(-199619610 - -20886, 199619610 + 1419, (int) seed).equals(type);
        }
        flagsCopy = flags;
      }
      lastCheck:
      {
        fourthChecked:
        {
          thirdSkipped:
          {
            thirdMissed:
            {
              if (keyMid < '\0') {
                break fourthChecked;
              }
              if (flagsCopy != null) {
                break thirdSkipped;
              }
              if (!matches) {
                break thirdMissed;
              }
              return new CipherHandle<>(new com.jetbrains.B.B.b.b.N.J.u(),
                  (com.jetbrains.B.B.b.b.b.p) MemberLookup.field(-3530737865665148042L, seed).get(null));
            }
            matches = decodeString(-199619610 - -20887, -199619610 - -21760, (int) seed).equals(type);
          }
          if (keyHigh < 0) {
            break lastCheck;
          }
          flagsCopy = flags;
        }
        fourthMissed:
        {
          if (flagsCopy != null) {
            break lastCheck;
          }
          if (!matches) {
            break fourthMissed;
          }
          return new CipherHandle<>(new com.jetbrains.B.B.b.b.N.J.B(),
              (com.jetbrains.B.B.b.b.b.p) MemberLookup.field(-3530660068748147732L, seed).get(null));
        }
        matches = decodeString(-199619610 - -20888, -199619610 - -6467, (int) seed).equals(type);
      }
      if (matches) {
        return new CipherHandle<>(new com.jetbrains.B.B.b.b.N.J.N(),
            (com.jetbrains.B.B.b.b.b.p) MemberLookup.field(-3530578831976053413L, seed).get(null));
      }
      return null;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Takes the table index from the low 16 bits of id ^ xorKey ^ 0xffff960e. If id ^ xorKey ends in
   * 0x960d, the index is 3. Indexes of 7 or more throw ArrayIndexOutOfBoundsException, so callers
   * must pair each id with the matching key.
   */
  private static String decodeString(int id, int mask, int xorKey) {
    int ind = (id ^ xorKey ^ 0xffff960e) & 0xffff;
    if (internedStrings[ind] == null) {

      char[] toCharArray = decodedStrings[ind].toCharArray();
      // Uses the low byte of the still-encoded first character to pick the value that offsets both
      // starting keys.
      int constDataXor = switch (toCharArray[0] & 0xff) {
        case 0 -> 61;
        case 1 -> 175;
        case 2 -> 52;
        case 3 -> 174;
        case 4 -> 44;
        case 5 -> 135;
        case 6 -> 134;
        case 7 -> 215;
        case 8 -> 32;
        case 9 -> 139;
        case 10 -> 178;
        case 11 -> 156;
        case 12 -> 207;
        case 13 -> 129;
        case 14 -> 101;
        case 15 -> 201;
        case 16 -> 26;
        case 17 -> 138;
        case 18 -> 89;
        case 19 -> 122;
        case 20 -> 19;
        case 21 -> 143;
        case 22 -> 114;
        case 23 -> 98;
        case 24 -> 59;
        case 25 -> 99;
        case 26 -> 86;
        case 27 -> 70;
        case 28 -> 179;
        case 29 -> 104;
        case 30 -> 53;
        case 31 -> 187;
        case 32 -> 38;
        case 33 -> 126;
        case 34 -> 160;
        case 35 -> 141;
        case 36 -> 172;
        case 37 -> 166;
        case 38 -> 206;
        case 39 -> 252;
        case 40 -> 42;
        case 41 -> 18;
        case 42 -> 183;
        case 43 -> 105;
        case 44 -> 9;
        case 45 -> 142;
        case 46 -> 11;
        case 47 -> 96;
        case 48 -> 65;
        case 49 -> 35;
        case 50 -> 27;
        case 51 -> 83;
        case 52 -> 79;
        case 53 -> 249;
        case 54 -> 191;
        case 55 -> 112;
        case 56 -> 119;
        case 57 -> 184;
        case 58 -> 211;
        case 59 -> 90;
        case 60 -> 41;
        case 61 -> 154;
        case 62 -> 58;
        case 63 -> 146;
        case 64 -> 81;
        case 65 -> 103;
        case 66 -> 155;
        case 67 -> 91;
        case 68 -> 109;
        case 69 -> 63;
        case 70 -> 7;
        case 71 -> 246;
        case 72 -> 68;
        case 73 -> 176;
        case 74 -> 190;
        case 75 -> 180;
        case 76 -> 1;
        case 77 -> 74;
        case 78 -> 230;
        case 79 -> 170;
        case 80 -> 50;
        case 81 -> 93;
        case 82 -> 245;
        case 83 -> 254;
        case 84 -> 87;
        case 85 -> 217;
        case 86 -> 56;
        case 87 -> 100;
        case 88 -> 16;
        case 89 -> 13;
        case 90 -> 36;
        case 91 -> 132;
        case 92 -> 140;
        case 93 -> 216;
        case 94 -> 45;
        case 95 -> 108;
        case 96 -> 113;
        case 97 -> 147;
        case 98 -> 237;
        case 99 -> 10;
        case 100 -> 77;
        case 101 -> 163;
        case 102 -> 205;
        case 103 -> 97;
        case 104 -> 69;
        case 105 -> 107;
        case 106 -> 213;
        case 107 -> 3;
        case 108 -> 95;
        case 109 -> 150;
        case 110 -> 76;
        case 111 -> 40;
        case 112 -> 248;
        case 113 -> 128;
        case 114 -> 226;
        case 115 -> 88;
        case 116 -> 173;
        case 117 -> 55;
        case 118 -> 153;
        case 119 -> 202;
        case 120 -> 0;
        case 121 -> 85;
        case 122 -> 234;
        case 123 -> 165;
        case 124 -> 225;
        case 125 -> 133;
        case 126 -> 240;
        case 127 -> 118;
        case 128 -> 49;
        case 129 -> 222;
        case 130 -> 54;
        case 131 -> 189;
        case 132 -> 223;
        case 133 -> 227;
        case 134 -> 250;
        case 135 -> 162;
        case 136 -> 195;
        case 137 -> 43;
        case 138 -> 62;
        case 139 -> 182;
        case 140 -> 229;
        case 141 -> 115;
        case 142 -> 39;
        case 143 -> 221;
        case 144 -> 25;
        case 145 -> 188;
        case 146 -> 57;
        case 147 -> 4;
        case 148 -> 72;
        case 149 -> 157;
        case 150 -> 171;
        case 151 -> 177;
        case 152 -> 169;
        case 153 -> 92;
        case 154 -> 102;
        case 155 -> 158;
        case 156 -> 181;
        case 157 -> 31;
        case 158 -> 78;
        case 159 -> 120;
        case 160 -> 48;
        case 161 -> 111;
        case 162 -> 21;
        case 163 -> 33;
        case 164 -> 80;
        case 165 -> 28;
        case 166 -> 20;
        case 167 -> 15;
        case 168 -> 167;
        case 169 -> 247;
        case 170 -> 198;
        case 171 -> 197;
        case 172 -> 73;
        case 173 -> 29;
        case 174 -> 82;
        case 175 -> 144;
        case 176 -> 210;
        case 177 -> 242;
        case 178 -> 130;
        case 179 -> 209;
        case 180 -> 17;
        case 181 -> 241;
        case 182 -> 235;
        case 183 -> 64;
        case 184 -> 145;
        case 185 -> 5;
        case 186 -> 124;
        case 187 -> 224;
        case 188 -> 232;
        case 189 -> 161;
        case 190 -> 110;
        case 191 -> 219;
        case 192 -> 238;
        case 193 -> 159;
        case 194 -> 253;
        case 195 -> 117;
        case 196 -> 125;
        case 197 -> 236;
        case 198 -> 200;
        case 199 -> 51;
        case 200 -> 148;
        case 201 -> 199;
        case 202 -> 136;
        case 203 -> 24;
        case 204 -> 164;
        case 205 -> 193;
        case 206 -> 116;
        case 207 -> 94;
        case 208 -> 22;
        case 209 -> 168;
        case 210 -> 244;
        case 211 -> 208;
        case 212 -> 23;
        case 213 -> 121;
        case 214 -> 212;
        case 215 -> 131;
        case 216 -> 228;
        case 217 -> 255;
        case 218 -> 203;
        case 219 -> 75;
        case 220 -> 12;
        case 221 -> 34;
        case 222 -> 231;
        case 223 -> 60;
        case 224 -> 67;
        case 225 -> 66;
        case 226 -> 239;
        case 227 -> 251;
        case 228 -> 151;
        case 229 -> 71;
        case 230 -> 218;
        case 231 -> 220;
        case 232 -> 123;
        case 233 -> 106;
        case 234 -> 84;
        case 235 -> 2;
        case 236 -> 30;
        case 237 -> 137;
        case 238 -> 185;
        case 239 -> 233;
        case 240 -> 196;
        case 241 -> 127;
        case 242 -> 192;
        case 243 -> 204;
        case 244 -> 214;
        case 245 -> 47;
        case 246 -> 14;
        case 247 -> 194;
        case 248 -> 186;
        case 249 -> 6;
        case 250 -> 149;
        case 251 -> 243;
        case 252 -> 152;
        case 253 -> 8;
        case 254 -> 37;
        default -> 46;
      };
      int combined = mask ^ xorKey;

      // Subtracts modulo 256. A low byte of 10 and a table value of 30 give -20, which becomes
      // 236.
      int keyChar0 = (combined & 0xff) - constDataXor;
      if (keyChar0 < 0) {
        keyChar0 += 256;
      }
      int keyCharIndex0 = ((combined & 0xffff) >>> 8) - constDataXor;
      if (keyCharIndex0 < 0) {
        keyCharIndex0 += 256;
      }

      // Even and odd positions each use their own key. After each character, that key is rotated
      // right by three bits within a byte and XORed with the newly decoded character, so every
      // output character affects the next one at the same parity. For example, a key of 0x01
      // rotates to 0x20, and after decoding 'A' (0x41) it becomes 0x61.
      for (int pos = 0; pos < toCharArray.length; pos++) {
        if (pos % 2 == 0) {
          toCharArray[pos] = (char) (toCharArray[pos] ^ keyChar0);
          keyChar0 = ((keyChar0 >>> 3 | keyChar0 << 5) ^ toCharArray[pos]) & 0xff;
        } else {
          toCharArray[pos] = (char) (toCharArray[pos] ^ keyCharIndex0);
          keyCharIndex0 = ((keyCharIndex0 >>> 3 | keyCharIndex0 << 5) ^ toCharArray[pos]) & 0xff;
        }
      }
      internedStrings[ind] = new String(toCharArray).intern();

    }

    return internedStrings[ind];
  }

  /**
   * At call sites T is inferred as RuntimeException, so checked throwables pass through
   * undeclared. The method never returns normally, and callers write "throw sneakyThrow(e)" so the
   * compiler treats the call site as ending the path.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
