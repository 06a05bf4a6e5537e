package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/**
 * Packs the arguments of the obfuscated classes' reflective calls and resolves their members by numeric id.
 * The table that maps ids to members is in no file of the tree, so every lookup fails.
 */
public final class ReflectionHelper {
  private ReflectionHelper() {
  }

  public static Object[] packArguments(Object... arguments) {
    return arguments;
  }

  public static Method resolveMethod(long id, long seed) {
    throw new IllegalStateException("The member table of the reflective calls is absent: cannot resolve method " + id);
  }
}
