package com.intellij.ide.licensing;

// The hardware-id properties read from WMI; JNA's WMI query uses the constant names as property names.
public enum WmiFields {
  /**
   * Renaming or reordering a constant changes which WMI property is queried, so keep the names
   * exact.
   */
  SYSTEM_UUID, BOARD_SERIAL
}
