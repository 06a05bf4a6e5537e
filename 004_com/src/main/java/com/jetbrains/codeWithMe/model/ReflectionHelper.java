package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Packs the arguments of the obfuscated classes' reflective calls and resolves their members by numeric id.
 * The table that maps ids to members is in no file of the tree, so every lookup fails.
 */
public class ReflectionHelper {
  /**
   * The constructor is protected so that subclasses such as MemberLookup can exist, while callers
   * use only the static methods.
   */
  protected ReflectionHelper() {
  }

  /**
   * This returns the varargs array itself. A passed array is not copied, a null array comes back
   * null, and no arguments gives length 0.
   */
  public static Object[] packArguments(Object... arguments) {
    return arguments;
  }

  /**
   * This always throws IllegalStateException naming the id, so no call through here ever returns a
   * Method.
   */
  public static Method resolveMethod(long id, long seed) {
    throw new IllegalStateException("The member table of the reflective calls is absent: cannot resolve method " + id);
  }

  /**
   * This always throws IllegalStateException naming the id, so no call through here ever returns a
   * Field.
   */
  public static Field resolveField(long id, long seed) {
    throw new IllegalStateException("The member table of the reflective calls is absent: cannot resolve field " + id);
  }

  /**
   * Each call makes a fresh empty array, so callers may not rely on sharing one instance.
   */
  public static Object[] noArguments() {
    return packArguments();
  }

  // Other spellings of the three operations, as the obfuscated classes call them.
  public static Method method(long id, long seed) {
    return resolveMethod(id, seed);
  }

  public static Method findMethod(long id, long seed) {
    return resolveMethod(id, seed);
  }

  public static Method d(long id, long seed) {
    return resolveMethod(id, seed);
  }

  public static Method resolve(long id, long seed) {
    return resolveMethod(id, seed);
  }

  /**
   * Every field alias forwards to resolveField, so each throws in the same way.
   */
  public static Field field(long id, long seed) {
    return resolveField(id, seed);
  }

  public static Field findField(long id, long seed) {
    return resolveField(id, seed);
  }

  public static Field c(long id, long seed) {
    return resolveField(id, seed);
  }

  /**
   * The array aliases pass their array straight on, so each returns the caller's array uncopied,
   * or null for a null array.
   */
  public static Object[] args(Object... arguments) {
    return packArguments(arguments);
  }

  public static Object[] packArgs(Object... arguments) {
    return packArguments(arguments);
  }

  public static Object[] buildArgs(Object... arguments) {
    return packArguments(arguments);
  }

  public static Object[] a(Object... arguments) {
    return packArguments(arguments);
  }

  public static Object[] keyArguments(Object... arguments) {
    return packArguments(arguments);
  }

  public static Object[] toArgs(Object... arguments) {
    return packArguments(arguments);
  }

  public static Object[] indexArguments(Object... arguments) {
    return packArguments(arguments);
  }

  public static Object[] pack(Object... arguments) {
    return packArguments(arguments);
  }

  /**
   * Each of these returns a new zero-length array through noArguments.
   */
  public static Object[] noArgs() {
    return noArguments();
  }

  public static Object[] emptyArgs() {
    return noArguments();
  }

  public static Object[] emptyArguments() {
    return noArguments();
  }

  public static Object[] invocationArguments() {
    return noArguments();
  }

  // Spellings that 004_com's licensing dialogs call.
  public static Object[] arguments(Object... arguments) {
    return packArguments(arguments);
  }

  /**
   * With no arguments, d returns an empty array. The two-long overload d(id, seed) resolves a
   * method instead.
   */
  public static Object[] d() {
    return noArguments();
  }

  /**
   * This forwards to resolveMethod and so always throws IllegalStateException.
   */
  public static Method lookupMethod(long id, long seed) {
    return resolveMethod(id, seed);
  }

  /**
   * This forwards to resolveField and so always throws IllegalStateException.
   */
  public static Field lookupField(long id, long seed) {
    return resolveField(id, seed);
  }
}
