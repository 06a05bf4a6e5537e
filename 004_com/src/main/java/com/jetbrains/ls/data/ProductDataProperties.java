/*
 * Supplies ten constant property-name strings, decoded once when the class loads, and a static int
 * array that ProductData and LicenseData share through setState and getState. The initializer
 * clears that array first. It then splits two packed strings into length-prefixed segments and
 * passes each segment to decode with an XOR base chosen for its part.
 */
package com.jetbrains.ls.data;

public class ProductDataProperties {
  public static final String TRIAL;
  @Deprecated public static final String USERS;
  public static final String ASSET_DATA_ID;
  public static final String CURRENT_USERS;
  public static final String UPCOMING_USERS;
  public static final String UPCOMING_USERS_DATE;
  public static final String QODANA_PLAN;
  public static final String QODANA_CUSTOMER_CODE;
  public static final String QODANA_CUSTOMER_COUNTRY;
  public static final String QODANA_LICENSEE_EMAIL;
  /**
   * Null after class loading; the ProductData constructor may replace it, and the LicenseData
   * constructor reads it.
   */
  private static int[] state;

  // the names are packed as length-prefixed segments in two encoded strings
  static {
    String[] values = new String[10];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    int segmentLength = 5;
    int offset = -1;
    int xorBase = 97;
    boolean secondPart = false;
    setState(null);
    // The offset starts at -1, so the first increment lands on 0. With a first length of 5, chars
    // 0 to 4 form the segment and the offset becomes 5. The char at 5 is read as the next length,
    // and the next pass skips it by moving to 6.
    while (true) {
      offset++;
      values[count++] = decode(packed.substring(offset, offset + segmentLength), xorBase);
      offset += segmentLength;
      if (offset < packedLength) {
        segmentLength = packed.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      // The second part restarts the scan with its own first length of 19 and an XOR base of 20,
      // while values keeps filling from where count stopped.
      packed = "";
      packedLength = "".length();
      segmentLength = 19;
      offset = -1;
      xorBase = 20;
      secondPart = true;
    }
    // Constants are taken by position, so the order of segments across both parts decides which
    // name each constant receives.
    TRIAL = values[0];
    USERS = values[1];
    ASSET_DATA_ID = values[2];
    CURRENT_USERS = values[3];
    UPCOMING_USERS = values[4];
    UPCOMING_USERS_DATE = values[5];
    QODANA_PLAN = values[6];
    QODANA_CUSTOMER_CODE = values[7];
    QODANA_CUSTOMER_COUNTRY = values[8];
    QODANA_LICENSEE_EMAIL = values[9];
  }

  private static String decode(String segment, int xorBase) {
    char[] chars = segment.toCharArray();
    int i = 0;
    do {
      int key;
      // Uses the same seven-step key cycle combined with the caller's xorBase, so one routine
      // decodes both packed parts.
      switch (i % 7) {
        case 0:
          key = 2;
          break;
        case 1:
          key = 77;
          break;
        case 2:
          key = 15;
          break;
        case 3:
          key = 28;
          break;
        case 4:
          key = 14;
          break;
        case 5:
          key = 121;
          break;
        default:
          key = 39;
          break;
      }
      chars[i] = (char) (chars[i] ^ (xorBase ^ key));
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  public static void setState(int[] state) {
    ProductDataProperties.state = state;
  }

  public static int[] getState() {
    return state;
  }
}
