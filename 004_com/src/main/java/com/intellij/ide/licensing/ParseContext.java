package com.intellij.ide.licensing;

// Where a JSON parse is: the field name, its index and the type key expected there.
public final class ParseContext {
  final String name;
  final TypeKey typeKey;

  /**
   * The three key parts are dropped; only the name and the type key are kept.
   */
  public ParseContext(String name, int keyHigh, char keyMid, TypeKey typeKey, short keyLow) {
    this.name = name;
    this.typeKey = typeKey;
  }
}
