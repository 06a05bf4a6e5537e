package com.intellij.ide.b.b;

/** The licensing dispatcher's info: a name under a split key. */
public class i {
  private final long key;
  private final String name;

  public i(int keyHigh, char keyMiddle, short keyLow, String name) {
    // Same packing as U.bp: for example, 1, 2, -1 gives 0x00000001_0002FFFF.
    this.key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    this.name = name;
  }
}
