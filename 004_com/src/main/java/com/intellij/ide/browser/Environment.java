package com.intellij.ide.browser;

// The two layouts a panel is shown in: wide on the local machine, narrow in a remote client.
public enum Environment {
  /**
   * Only these two constants exist; VARIABLE is a separate static field, not a third constant.
   */
  LocalWideScreen, RemoteNarrow;

  /** The product entry that stands for any product; set through the member table. */
  public static Environment VARIABLE;

  /** Whether an entry's licence status is hidden; decided through the member table, which is absent. */
  public static boolean isStatusHidden(long key, Environment item) {
    // Always throws, so no entry's status can be checked through this method.
    throw new IllegalStateException("The member table of the product entries is absent");
  }

  /** The product code of an entry; read through the member table, which is absent. */
  public String getProductCode(int keyHigh, char keyMiddle, short keyLow) {
    // Throws for every constant, whatever key parts are passed.
    throw new IllegalStateException("The member table of the product entries is absent");
  }
}
