package com.intellij.b.i.b;

// The unchecked failure that obfuscated code wraps and passes on.
public class U extends RuntimeException {
}
