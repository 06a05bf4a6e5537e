package com.intellij.ide.b;

import java.util.List;

/** The licensing UI callbacks: error dialogs, licence texts and links. */
public interface H {
  /**
   * Many overloads share the name b and differ only in parameter types and order. Argument types
   * pick the overload, so keep the signatures distinct.
   */
  void b(long key, i context);

  void b(long key, i context, com.intellij.ide.b.U.b8 exception);

  List b(int keyHigh, i context, com.intellij.auth.V.N entry, char keyMid, short keyLow);

  s b(i context, boolean flag, int keyHigh, boolean otherFlag, char keyMid, short keyLow);

  boolean b(long key, i context, boolean flag, boolean otherFlag);

  void b_3(long key, i context, boolean flag, boolean otherFlag);

  String B(long key, i context, boolean flag);

  String U(i context, boolean flag, long key);

  String J(int keyHigh, char keyMid, i context, short keyLow, boolean flag);

  String b(int keyHigh, i context, boolean flag, char keyMid, short keyLow);

  String N(int keyHigh, i context, char keyMid, short keyLow, boolean flag);

  com.intellij.ide.b.J.bJ b(long key);

  String J(i context, long key);

  String N(int keyHigh, char keyMid, short keyLow, i context);

  String b(i context, long key);

  String b(i context, String text, long key);

  String b(long key, String text);
}
