package com.jetbrains.crypto;

import java.lang.reflect.Method;

// A bean property: its name, type and read and write methods.
public final class Property2 {
  final String name;
  final Class<?> type;
  final Method readMethod;
  final Method writeMethod;

  public Property2(String name, Class<?> type, Method readMethod, int keyHigh, char keyMid, Method writeMethod, short keyLow) {
    this.name = name;
    this.type = type;
    this.readMethod = readMethod;
    this.writeMethod = writeMethod;
  }
}
