package com.intellij.ide.statistics.eventlog;

// Obfuscator flags; they hold the value of the normal path.
public final class EventState {
  private static int[] flags;

  /**
   * The array is shared, not copied, so a caller's writes change the stored flags.
   */
  public static int[] getFlags() {
    return flags;
  }

  public static void setFlags(int[] flags) {
    EventState.flags = flags;
  }
}
