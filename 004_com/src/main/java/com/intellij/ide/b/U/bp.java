package com.intellij.ide.b.U;

/** A licence text with its period, under a split key. */
public class bp {
  private final String text;
  private final long key;

  public bp(String text, int keyHigh, char keyMiddle, short keyLow) {
    this.text = text;
    // Packs the parts into one long: high int, then the char in bits 16–31, then the short
    // unsigned in bits 0–15. For example, 1, 2, -1 gives 0x00000001_0002FFFF.
    this.key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
  }
}
