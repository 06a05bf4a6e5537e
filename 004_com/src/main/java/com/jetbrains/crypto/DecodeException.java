package com.jetbrains.crypto;

// A licence signature that cannot be decoded; its static member is an obfuscator flag holding the value of the normal path.
public class DecodeException extends Exception {
  private static String[] flags;

  public DecodeException(String message) {
    super(message);
  }

  public static String[] flags() {
    return flags;
  }
}
