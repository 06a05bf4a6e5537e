package com.intellij.ide.b;

/** The licensing dialogs' message bundle; its name and keys are in the encoded tables, so a lookup fails. */
public class l {
  public static String b(String key, long seed, Object[] params) {
    throw new IllegalStateException("The licensing message bundle is absent: cannot look up " + key);
  }
}
