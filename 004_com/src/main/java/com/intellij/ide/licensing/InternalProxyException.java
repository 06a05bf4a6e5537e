package com.intellij.ide.licensing;

/**
 * A checked exception, so it must be caught or declared.
 */
public class InternalProxyException extends Exception {
}
