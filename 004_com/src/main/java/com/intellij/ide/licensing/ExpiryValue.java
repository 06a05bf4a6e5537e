package com.intellij.ide.licensing;

/** An expiry value to format. */
public class ExpiryValue {
}
