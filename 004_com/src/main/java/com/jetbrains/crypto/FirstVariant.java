package com.jetbrains.crypto;

// The first variant of the licence-signature check: a handle of the digest that the type name chooses.
public final class FirstVariant extends StringDecoder {
  @Override
  public CipherHandle createHandle(String name, int keyHigh, char keyMid, short keyLow, String value) throws DecodeException {
    return variant(keyHigh, name, keyMid, keyLow);
  }
}
